// Stand-in for the company's promotion server (f2fpromtionservice): PromtionOptServlet's calls and the files under it, from the data folder beside this file.
package com.nordelio.games.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Listens on 127.0.0.1:18080. Under /f2fpromtionservice/ it serves the files of its data folder (icons, the
 * promotion index and lists, the more-games list games.xml, apks with HTTP Range, the push messages) and answers
 * PromtionOptServlet by its type: checkMoreGame (checkMoreGame/&lt;package&gt;.json), getPromtionList (two games of
 * games.xml that the phone lacks), moreGamePage (a page of those games), getOfferWall (offerwall/&lt;package&gt;.xml),
 * getRanking and addRanking (a mode's top ten, after adding the posted row) and the log calls (200). It keeps every
 * servlet call and the posted scores in memory, in order.
 */
public class CompanyServer {
	public static final int PORT = 18080;
	public static final String PATH = "/f2fpromtionservice/";
	/** The data folder, from the project's root. */
	public static final File DATA = new File("stubs/com/nordelio/games/server/f2fpromtionservice");
	private static final List<String> LOG_CALLS = Arrays.asList("quitGame", "clickquitGame", "insertPromotionLog",
			"clickShowPromtionGame", "updatepromtionInstall", "updateInstall");

	private final File mData;
	private final HttpServer mServer;
	private final ExecutorService mExecutor = Executors.newCachedThreadPool();
	private final List<Map<String, String>> mCalls = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	/** The high-score rows of each game, from ranking/&lt;package&gt;.txt on, with the scores posted since. */
	private final Map<String, List<String>> mRankings = new HashMap<String, List<String>>();

	/** Runs the server until the process ends; an argument names another data folder. */
	public static void main(String[] pArgs) throws IOException {
		start(pArgs.length > 0 ? new File(pArgs[0]) : DATA);
		System.out.println("listening on http://127.0.0.1:" + PORT + PATH);
	}

	public static CompanyServer start(File pData) throws IOException {
		return new CompanyServer(pData);
	}

	private CompanyServer(File pData) throws IOException {
		mData = pData;
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		mServer.createContext(PATH, this::handle);
		mServer.setExecutor(mExecutor);
		mServer.start();
	}

	public void stop() {
		mServer.stop(0);
		mExecutor.shutdownNow();
	}

	/** The servlet calls of pType so far, each as its parameters. */
	public List<Map<String, String>> calls(String pType) {
		List<Map<String, String>> calls = new ArrayList<Map<String, String>>();
		synchronized (mCalls) {
			for (Map<String, String> call : mCalls) {
				if (pType.equals(call.get("type"))) {
					calls.add(call);
				}
			}
		}
		return calls;
	}

	private void handle(HttpExchange pExchange) throws IOException {
		try {
			String path = pExchange.getRequestURI().getRawPath().substring(PATH.length());
			if (path.equals("PromtionOptServlet")) {
				servlet(pExchange);
			} else {
				file(pExchange, new File(mData, path));
			}
		} finally {
			pExchange.close();
		}
	}

	/** The parameters of the query (not encoded by the game) and of a posted form. */
	private static Map<String, String> parameters(HttpExchange pExchange) throws IOException {
		Map<String, String> parameters = new LinkedHashMap<String, String>();
		String body = new String(pExchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String query : new String[] { pExchange.getRequestURI().getRawQuery(), body }) {
			for (String pair : query == null ? new String[0] : query.split("&")) {
				int split = pair.indexOf('=');
				if (split > 0) {
					parameters.put(pair.substring(0, split), URLDecoder.decode(pair.substring(split + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return parameters;
	}

	private void servlet(HttpExchange pExchange) throws IOException {
		Map<String, String> call = parameters(pExchange);
		mCalls.add(call);
		System.out.println("server: " + call);
		String type = String.valueOf(call.get("type"));
		String base = "http://" + pExchange.getRequestHeaders().getFirst("Host") + PATH;
		if (type.equals("checkMoreGame")) {
			File settings = new File(mData, "checkMoreGame/" + call.get("adviewPageName") + ".json");
			send(pExchange, 200, settings.isFile() ? Files.readAllBytes(settings.toPath()) : bytes("{\"errorcode\":\"1\"}"));
		} else if (type.equals("getPromtionList")) {
			StringBuilder xml = new StringBuilder("<Message>");
			for (Element game : games(call.get("packageName"), call.get("installedGame"), 2)) {
				String detail = game.getAttribute("cn".equals(call.get("currentLang")) ? "detailcn" : "detail");
				xml.append(String.format("<messageInfo packageName=\"%s\" downloadUrl=\"%s\" title=\"%s\" detail=\"%s\" iconUrl=\"%s\"/>",
						game.getAttribute("package"), marketLink(game), game.getAttribute("title"), detail,
						base + "icon/" + game.getAttribute("icon")));
			}
			send(pExchange, 200, bytes(xml.append("</Message>").toString()));
		} else if (type.equals("moreGamePage")) {
			StringBuilder html = new StringBuilder("<html><body>");
			for (Element game : games(call.get("packageName"), call.get("installedGame"), Integer.MAX_VALUE)) {
				html.append(String.format("<p><a href=\"%s\"><img src=\"icon/%s\">%s</a> %s</p>", marketLink(game),
						game.getAttribute("icon"), game.getAttribute("title"), game.getAttribute("detail")));
			}
			send(pExchange, 200, bytes(html.append("</body></html>").toString()));
		} else if (type.equals("getOfferWall")) {
			file(pExchange, new File(mData, "offerwall/" + call.get("packageName") + ".xml"));
		} else if (type.equals("getRanking") || type.equals("addRanking")) {
			send(pExchange, 200, bytes(ranking(call)));
		} else {
			send(pExchange, LOG_CALLS.contains(type) ? 200 : 400, bytes("ok"));
		}
	}

	/** The top ten rows of the call's game and mode, best first, once a posted row is added. */
	private String ranking(Map<String, String> pCall) throws IOException {
		synchronized (mRankings) {
			List<String> rows = mRankings.get(pCall.get("packageName"));
			if (rows == null) {
				File seed = new File(mData, "ranking/" + pCall.get("packageName") + ".txt");
				rows = seed.isFile() ? new ArrayList<String>(Files.readAllLines(seed.toPath())) : new ArrayList<String>();
				mRankings.put(pCall.get("packageName"), rows);
			}
			if (pCall.get("type").equals("addRanking")) {
				rows.add(pCall.get("row"));
			}
			StringBuilder top = new StringBuilder();
			rows.stream().filter(row -> row.startsWith(pCall.get("mode") + "|"))
					.sorted(Comparator.comparingInt((String row) -> -Integer.parseInt(row.split("\\|")[2]))).limit(10)
					.forEach(row -> top.append(row).append('\n'));
			return top.toString();
		}
	}

	private static String marketLink(Element pGame) {
		return "market://details?id=" + pGame.getAttribute("package");
	}

	/** Up to pCount games of games.xml other than pPackage whose short names are not among pInstalled (a comma list). */
	private List<Element> games(String pPackage, String pInstalled, int pCount) throws IOException {
		List<String> installed = Arrays.asList(String.valueOf(pInstalled).split(","));
		List<Element> games = new ArrayList<Element>();
		try {
			NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(mData, "games.xml"))
					.getElementsByTagName("game");
			for (int i = 0; i < nodes.getLength() && games.size() < pCount; i++) {
				Element game = (Element) nodes.item(i);
				if (!game.getAttribute("package").equals(pPackage) && !installed.contains(game.getAttribute("gamename"))) {
					games.add(game);
				}
			}
		} catch (Exception e) {
			throw new IOException(e);
		}
		return games;
	}

	/** A file of the data folder, or its rest from the offset of a "Range: bytes=N-" header (206). */
	private static void file(HttpExchange pExchange, File pFile) throws IOException {
		if (!pFile.isFile()) {
			send(pExchange, 404, new byte[0]);
			return;
		}
		byte[] data = Files.readAllBytes(pFile.toPath());
		String range = pExchange.getRequestHeaders().getFirst("Range");
		if (range == null) {
			send(pExchange, 200, data);
			return;
		}
		int from = Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
		if (from >= data.length) {
			send(pExchange, 416, new byte[0]);
			return;
		}
		pExchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
		send(pExchange, 206, Arrays.copyOfRange(data, from, data.length));
	}

	private static byte[] bytes(String pText) {
		return pText.getBytes(StandardCharsets.UTF_8);
	}

	private static void send(HttpExchange pExchange, int pCode, byte[] pBody) throws IOException {
		pExchange.sendResponseHeaders(pCode, pBody.length == 0 ? -1 : pBody.length);
		try (OutputStream out = pExchange.getResponseBody()) {
			out.write(pBody);
		}
	}
}
