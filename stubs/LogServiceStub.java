// Stand-in for Aliyun Log Service: on loopback port 80 it takes PutLogs for the logstores given as
// arguments and prints each log content; other logstores get 404.
import com.aliyun.openservices.log.common.Logs.*;
import com.sun.net.httpserver.*;
import java.io.PrintStream;
import java.net.*;
import java.util.*;
import net.jpountz.lz4.LZ4Factory;

public class LogServiceStub
{
	public static void main(String[] args) throws Exception
	{
		PrintStream out = new PrintStream(System.out, true, "UTF-8");
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		server.createContext("/logstores/", ex -> {
			Headers headers = ex.getRequestHeaders();
			String store = ex.getRequestURI().getPath().split("/")[2];
			int code = 404;
			// Stores are accepted without checking the signature headers, unlike Aliyun Log
			// Service, which rejects requests with a wrong signature.
			if (Arrays.asList(args).contains(store))
			{
				code = 200;
				LogGroup group = LogGroup.parseFrom(LZ4Factory.fastestInstance().fastDecompressor()
						.decompress(ex.getRequestBody().readAllBytes(), Integer.parseInt(headers.getFirst("x-log-bodyrawsize"))));
				for (Log log : group.getLogsList())
					for (Log.Content c : log.getContentsList())
						out.println(headers.getFirst("Host").split("\\.")[0] + "/" + store + " source=" + group.getSource()
								+ " topic=" + group.getTopic() + " time=" + log.getTime() + " " + c.getKey() + "=" + c.getValue());
			}else{
				out.println("no logstore " + store);
			}
			ex.getResponseHeaders().add("x-log-requestid", UUID.randomUUID().toString());
			ex.sendResponseHeaders(code, -1);
			ex.close();
		});
		server.start();
		out.println("listening");
	}
}
