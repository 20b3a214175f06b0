// Stand-in for the ad-management web service (an ad service, not rebuilt here): answers the SOAP
// method get_advdetail with the strings it was started with. Run on its own with
//   java stubs/adservice/AdManagementServer.java PORT STRING...
// and reach it through the proxy setting -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
package adservice;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Arrays;

public class AdManagementServer {

	public static final String PATH = "/advmanagement/ws_advmanagement.asmx";

	/** Starts the service on 127.0.0.1:port (0 picks a free port). */
	public static HttpServer start(int port, final String... strings) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext(PATH, exchange -> {
			exchange.getRequestBody().readAllBytes();
			String action = String.valueOf(exchange.getRequestHeaders().getFirst("SOAPAction"));
			boolean known = action.replace("\"", "").equals("ns_advmanagement/get_advdetail");
			StringBuilder body = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
					+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>");
			if (known) {
				body.append("<get_advdetailResponse xmlns=\"ns_advmanagement\"><get_advdetailResult>");
				for (String s : strings) {
					body.append("<string>").append(s.replace("&", "&amp;").replace("<", "&lt;")).append("</string>");
				}
				body.append("</get_advdetailResult></get_advdetailResponse>");
			} else {
				body.append("<soap:Fault><faultcode>soap:Client</faultcode>"
						+ "<faultstring>Unknown SOAPAction</faultstring></soap:Fault>");
			}
			byte[] answer = body.append("</soap:Body></soap:Envelope>").toString().getBytes("UTF-8");
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			exchange.sendResponseHeaders(known ? 200 : 500, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
		System.out.println("ad-management stand-in on 127.0.0.1:" + server.getAddress().getPort());
	}
}
