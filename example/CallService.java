/*
 * Command-line caller that sends the first argument as the service ID and the second as parameters
 * through Client.callService, then prints the returned status, error and content.
 */
import com.gd.platform.client.Client;
import com.gd.platform.client.ResultEntity;

/**
 * 调用示例: CallService 服务ID 参数
 */
public class CallService {
	public static void main(String[] args) throws Exception {
		ResultEntity re = Client.callService(args[0], args[1]);
		System.out.println("status: " + re.getStatus());
		System.out.println("error: " + re.getError());
		System.out.println("content: " + re.getContent());
	}
}
