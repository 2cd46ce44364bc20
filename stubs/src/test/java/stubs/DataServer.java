/*
 * Stand-in for the app's data servers, which cannot be reached here: the config/ad/apk host
 * (203.0.113.10), the account service (login, sign-up, password reset with SMS codes), the draw
 * schedule, the server clock, the day files of draws, the miss-statistics baseline and the push
 * channel that LotterySocket reads. One HTTP server on 127.0.0.1; the app's URLs stay as written and
 * reach it through the JVM proxy setting (useAsProxy), so every request arrives in absolute form and
 * is answered by host and path. It draws the numbers itself on the schedule it serves and keeps
 * users, draws and the MD5 chain under its state folder.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

public class DataServer {

	public static class User {
		public int id;
		public String phone;
		public String password;
		public int vip;
		public String vipEnd;
	}

	private static final int[] TYPES = { 601, 602, 603 };
	// first draw of the day at 09:10:55, then one every 600 s
	private static final int BEGIN_TIME = 33055;
	private static final int PERIOD_SECONDS = 600;
	private static final int MAX_DRAWS = 99;
	private static final int HISTORY_DAYS = 20;
	// the app fetches today and the 9 days before; the baseline ends the day before that
	private static final int WINDOW_DAYS = 10;
	private static final int MISS_INTS = 226895;
	private static final String CONFIG_HOST = "203.0.113.10";
	private static final String[] AD_IMAGES = { "k12_tv_ad1.png", "k12_tv_ad2.png", "k12_ex_ad1.png" };
	private static final int[] AD_COLORS = { 0x1E5AA8, 0xC0392B, 0x2E8B57 };
	private static final String APK_PATH = "/apk/k12-1.1.apk";
	private static final String STOP = "\u0000stop";
	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyMMdd");
	private static final DateTimeFormatter VIP_DAY = DateTimeFormatter.ofPattern("yy-MM-dd");
	private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final String XML_HEAD = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n";

	private final File mStateDir;
	private final Random mRandom = new SecureRandom();
	private final Object mLock = new Object();
	private final Map<String, User> mUsers = new ConcurrentHashMap<String, User>();
	private final Map<String, String> mCodes = new ConcurrentHashMap<String, String>();
	private int mNextId = 1;
	// type -> yyMMdd -> numbers of each draw in period order
	private final Map<Integer, TreeMap<Integer, List<int[]>>> mDraws = new HashMap<Integer, TreeMap<Integer, List<int[]>>>();
	private final Map<Integer, String> mLastHash = new HashMap<Integer, String>();
	private final Map<Integer, List<BlockingQueue<String>>> mClients = new ConcurrentHashMap<Integer, List<BlockingQueue<String>>>();
	private final Map<String, byte[]> mMissCache = new ConcurrentHashMap<String, byte[]>();
	private final Map<String, byte[]> mImages = new ConcurrentHashMap<String, byte[]>();
	private HttpServer mServer;
	private ExecutorService mExecutor;
	private ScheduledExecutorService mTimer;
	private volatile boolean mRunning;
	private volatile String mConfigJson;
	private int mPort;

	public DataServer(File stateDir) {
		mStateDir = stateDir;
		mStateDir.mkdirs();
		for (int _type : TYPES) {
			mDraws.put(_type, new TreeMap<Integer, List<int[]>>());
			mLastHash.put(_type, "");
			mClients.put(_type, new CopyOnWriteArrayList<BlockingQueue<String>>());
		}
		loadUsers();
		loadDraws();
	}

	public int start() throws IOException {
		synchronized (mLock) {
			for (int _type : TYPES) {
				int _made = ensureDue(_type, false);
				if (_made > 0) {
					log("drew " + _made + " due periods of " + _type);
				}
			}
		}
		mExecutor = Executors.newCachedThreadPool(r -> {
			Thread _t = new Thread(r, "data-server");
			_t.setDaemon(true);
			return _t;
		});
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 50);
		mServer.setExecutor(mExecutor);
		mServer.createContext("/", this::handle);
		mRunning = true;
		mServer.start();
		mPort = mServer.getAddress().getPort();
		mTimer = Executors.newSingleThreadScheduledExecutor(r -> {
			Thread _t = new Thread(r, "data-server-timer");
			_t.setDaemon(true);
			return _t;
		});
		mTimer.scheduleAtFixedRate(() -> {
			try {
				synchronized (mLock) {
					for (int _type : TYPES) {
						ensureDue(_type, true);
					}
				}
			} catch (Exception e) {
				// a failed tick must not end the timer
				log("timer: " + e);
			}
		}, 1, 1, TimeUnit.SECONDS);
		log("listening on 127.0.0.1:" + mPort + ", state in " + mStateDir);
		return mPort;
	}

	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(mPort));
	}

	public void stop() {
		mRunning = false;
		if (mTimer != null) {
			mTimer.shutdownNow();
		}
		for (List<BlockingQueue<String>> _list : mClients.values()) {
			for (BlockingQueue<String> _q : _list) {
				_q.offer(STOP);
			}
		}
		if (mServer != null) {
			mServer.stop(0);
		}
		if (mExecutor != null) {
			mExecutor.shutdownNow();
		}
		saveUsers();
		log("stopped");
	}

	public String drawNow(int lotteryType) {
		synchronized (mLock) {
			TreeMap<Integer, List<int[]>> _days = mDraws.get(lotteryType);
			if (_days == null) {
				return null;
			}
			ensureDue(lotteryType, true);
			int _today = dayInt(LocalDate.now());
			List<int[]> _list = _days.get(_today);
			if (_list != null && _list.size() >= MAX_DRAWS) {
				return null;
			}
			StringBuilder _file = new StringBuilder();
			String _payload = draw(lotteryType, _today, _file);
			appendDraws(lotteryType, _file);
			push(lotteryType, _payload);
			log("drawNow " + lotteryType + " " + _payload);
			return _payload;
		}
	}

	/** Serves this config JSON in place of the usual one (null: the usual one again). */
	public void serveConfig(String json) {
		mConfigJson = json;
	}

	public String smsCode(String phone) {
		return mCodes.get(phone);
	}

	public Map<String, User> users() {
		return mUsers;
	}

	public List<int[]> draws(int lotteryType, int date) {
		List<int[]> _ret = new ArrayList<int[]>();
		synchronized (mLock) {
			if (mDraws.get(lotteryType) == null) {
				return _ret;
			}
			ensureDue(lotteryType, true);
			List<int[]> _list = mDraws.get(lotteryType).get(date);
			if (_list != null) {
				for (int[] _n : _list) {
					_ret.add(_n.clone());
				}
			}
		}
		return _ret;
	}

	// ---------------------------------------------------------------- draws

	private static int periodCount(int type) {
		return type == 601 ? 78 : 80;
	}

	private static int dayInt(LocalDate day) {
		return Integer.parseInt(day.format(DAY));
	}

	private static LocalDate toDay(int yyMMdd) {
		return LocalDate.parse(String.format("%06d", yyMMdd), DAY);
	}

	/** Periods of today whose draw time has come. */
	private static int dueToday(int type) {
		ZoneId _zone = ZoneId.systemDefault();
		long _s = Duration.between(LocalDate.now(_zone).atStartOfDay(_zone), ZonedDateTime.now(_zone)).getSeconds();
		if (_s < BEGIN_TIME) {
			return 0;
		}
		return (int) Math.min(periodCount(type), (_s - BEGIN_TIME) / PERIOD_SECONDS + 1);
	}

	/**
	 * Draws, in order, every period that is due: full days back to HISTORY_DAYS ago (never before
	 * the last stored draw) and today up to now. Returns how many were drawn. Caller holds mLock.
	 */
	private int ensureDue(int type, boolean push) {
		TreeMap<Integer, List<int[]>> _days = mDraws.get(type);
		LocalDate _today = LocalDate.now();
		LocalDate _from = _today.minusDays(HISTORY_DAYS);
		if (!_days.isEmpty()) {
			LocalDate _last = toDay(_days.lastKey());
			if (_last.isAfter(_from)) {
				_from = _last;
			}
		}
		int _made = 0;
		StringBuilder _file = new StringBuilder();
		for (LocalDate _d = _from; !_d.isAfter(_today); _d = _d.plusDays(1)) {
			int _due = _d.isBefore(_today) ? periodCount(type) : dueToday(type);
			int _date = dayInt(_d);
			List<int[]> _list = _days.get(_date);
			int _have = _list == null ? 0 : _list.size();
			for (int _i = _have; _i < _due; _i++) {
				String _payload = draw(type, _date, _file);
				_made++;
				if (push) {
					push(type, _payload);
					log("draw " + type + " " + _payload);
				}
			}
		}
		appendDraws(type, _file);
		return _made;
	}

	/** Draws the next period of that day; returns the ADD payload "yyMMddNNN:n1,...,n5:md5". */
	private String draw(int type, int date, StringBuilder file) {
		List<Integer> _balls = new ArrayList<Integer>();
		for (int _i = 1; _i <= 12; _i++) {
			_balls.add(_i);
		}
		Collections.shuffle(_balls, mRandom);
		int[] _n = new int[5];
		for (int _i = 0; _i < 5; _i++) {
			_n[_i] = _balls.get(_i);
		}
		List<int[]> _list = mDraws.get(type).computeIfAbsent(date, k -> new ArrayList<int[]>());
		_list.add(_n);
		int _period = date * 1000 + _list.size();
		String _numbers = numbers(_n);
		String _hash = md5(mLastHash.get(type) + _numbers);
		mLastHash.put(type, _hash);
		file.append(_period).append(' ').append(_numbers).append(' ').append(_hash).append('\n');
		return _period + ":" + _numbers + ":" + _hash;
	}

	private static String numbers(int[] n) {
		return n[0] + "," + n[1] + "," + n[2] + "," + n[3] + "," + n[4];
	}

	private static String md5(String s) {
		try {
			byte[] _hash = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			StringBuilder _hex = new StringBuilder();
			for (byte _b : _hash) {
				_hex.append(String.format("%02x", _b & 0xff));
			}
			return _hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private void push(int type, String payload) {
		for (BlockingQueue<String> _q : mClients.get(type)) {
			_q.offer("ADD " + payload);
		}
	}

	private File drawFile(int type) {
		return new File(mStateDir, "draws_" + type + ".txt");
	}

	private void appendDraws(int type, StringBuilder lines) {
		if (lines.length() == 0) {
			return;
		}
		try (Writer _w = new OutputStreamWriter(new FileOutputStream(drawFile(type), true), StandardCharsets.UTF_8)) {
			_w.write(lines.toString());
		} catch (IOException e) {
			log("cannot save draws: " + e);
		}
	}

	/** Each line "yyMMddNNN n1,n2,n3,n4,n5 md5", in draw order. */
	private void loadDraws() {
		for (int _type : TYPES) {
			File _f = drawFile(_type);
			if (!_f.exists()) {
				continue;
			}
			try {
				for (String _line : Files.readAllLines(_f.toPath(), StandardCharsets.UTF_8)) {
					String[] _parts = _line.trim().split(" ");
					if (_parts.length != 3) {
						continue;
					}
					String[] _ns = _parts[1].split(",");
					int[] _n = new int[5];
					for (int _i = 0; _i < 5; _i++) {
						_n[_i] = Integer.parseInt(_ns[_i]);
					}
					int _period = Integer.parseInt(_parts[0]);
					mDraws.get(_type).computeIfAbsent(_period / 1000, k -> new ArrayList<int[]>()).add(_n);
					mLastHash.put(_type, _parts[2]);
				}
			} catch (Exception e) {
				log("cannot read " + _f + ": " + e);
			}
		}
	}

	// ---------------------------------------------------------------- users

	private File userFile() {
		return new File(mStateDir, "users.properties");
	}

	private void loadUsers() {
		File _f = userFile();
		if (!_f.exists()) {
			return;
		}
		Properties _p = new Properties();
		try (InputStream _in = new FileInputStream(_f)) {
			_p.load(_in);
		} catch (IOException e) {
			log("cannot read users: " + e);
			return;
		}
		mNextId = Integer.parseInt(_p.getProperty("nextId", "1"));
		for (String _key : _p.stringPropertyNames()) {
			if (_key.startsWith("user.")) {
				// id,vip,vipEnd,password (the password last: it may hold commas)
				String[] _v = _p.getProperty(_key).split(",", 4);
				User _u = new User();
				_u.phone = _key.substring(5);
				_u.id = Integer.parseInt(_v[0]);
				_u.vip = Integer.parseInt(_v[1]);
				_u.vipEnd = _v[2];
				_u.password = _v[3];
				mUsers.put(_u.phone, _u);
			} else if (_key.startsWith("code.")) {
				mCodes.put(_key.substring(5), _p.getProperty(_key));
			}
		}
	}

	private synchronized void saveUsers() {
		Properties _p = new Properties();
		_p.setProperty("nextId", String.valueOf(mNextId));
		for (User _u : mUsers.values()) {
			_p.setProperty("user." + _u.phone, _u.id + "," + _u.vip + "," + _u.vipEnd + "," + _u.password);
		}
		for (Map.Entry<String, String> _e : mCodes.entrySet()) {
			_p.setProperty("code." + _e.getKey(), _e.getValue());
		}
		try (OutputStream _out = new FileOutputStream(userFile())) {
			_p.store(_out, "data server users");
		} catch (IOException e) {
			log("cannot save users: " + e);
		}
	}

	private String sendCode(String phone) {
		String _code = String.valueOf(100000 + mRandom.nextInt(900000));
		mCodes.put(phone, _code);
		saveUsers();
		log("SMS to " + phone + ": code " + _code);
		return _code;
	}

	// ---------------------------------------------------------------- HTTP

	private static void log(String s) {
		System.out.println("[server] " + s);
	}

	private void handle(HttpExchange ex) {
		try {
			route(ex);
		} catch (Exception e) {
			log("error on " + ex.getRequestURI() + ": " + e);
			try {
				ex.sendResponseHeaders(500, -1);
			} catch (Exception e2) {
			}
		} finally {
			ex.close();
		}
	}

	private void route(HttpExchange ex) throws IOException {
		URI _uri = ex.getRequestURI();
		String _host = _uri.getHost();
		if (_host == null) {
			_host = ex.getRequestHeaders().getFirst("Host");
			if (_host == null) {
				_host = "";
			}
			if (_host.indexOf(':') >= 0) {
				_host = _host.substring(0, _host.indexOf(':'));
			}
		}
		_host = _host.toLowerCase();
		String _path = _uri.getPath() == null ? "" : _uri.getPath();
		Map<String, String> _params = params(ex, _uri);
		if (!_path.endsWith("/Push")) {
			log(ex.getRequestMethod() + " http://" + _host + _path);
		}
		String _asmx = "/LotteryService.asmx/";
		if (_host.equals(CONFIG_HOST)) {
			if (_path.equals("/version/k12_TV_all.json") || _path.equals("/version/k12_TV_2_all.json")) {
				reply(ex, "application/json; charset=gb2312", (mConfigJson == null ? configJson() : mConfigJson).getBytes("GB2312"));
				return;
			}
			for (int _i = 0; _i < AD_IMAGES.length; _i++) {
				if (_path.equals("/img/" + AD_IMAGES[_i])) {
					reply(ex, "image/png", image(_i));
					return;
				}
			}
			if (_path.equals(APK_PATH)) {
				reply(ex, "application/vnd.android.package-archive", apkBytes());
				return;
			}
		} else if (_host.equals("at.lottery.example")) {
			if (_path.equals(_asmx + "StationLogin_v3")) {
				reply(ex, XML_HEAD + "<string xmlns=\"http://tempuri.org/\">[" + login(_params) + "]</string>");
				return;
			}
			if (_path.equals(_asmx + "StationForget1")) {
				replyInt(ex, forget1(_params));
				return;
			}
			if (_path.equals(_asmx + "StationForget2")) {
				replyInt(ex, forget2(_params));
				return;
			}
		} else if (_host.equals("at.signup-service.example")) {
			if (_path.equals(_asmx + "StationSignup1")) {
				replyInt(ex, signup1(_params));
				return;
			}
			if (_path.equals(_asmx + "StationSignup2")) {
				replyInt(ex, signup2(_params));
				return;
			}
		} else if (_host.equals("b.chartdata.example")) {
			int _type = typeOf(_path, "/info/", ".json");
			if (_type > 0) {
				String _json = "{\"PeriodCount\":" + periodCount(_type) + ",\"BeginTime\":" + BEGIN_TIME
						+ ",\"EndTime\":" + (BEGIN_TIME - 60) + ",\"AddMilliseconds\":0}";
				reply(ex, "application/json; charset=gb2312", _json.getBytes(StandardCharsets.US_ASCII));
				return;
			}
		} else if (_host.equals("api.kl12-data.example")) {
			if (_path.equals(_asmx + "GetNow")) {
				reply(ex, XML_HEAD + "<dateTime xmlns=\"http://tempuri.org/\">" + LocalDateTime.now().format(CLOCK) + "</dateTime>");
				return;
			}
		} else if (_host.equals("miss.example")) {
			if (_path.equals("/data_kl12/miss_info.json")) {
				String _json = "{\"Date\":" + dayInt(LocalDate.now()) + ",\"Url\":\"http://miss.example/data_kl12/\"}";
				reply(ex, "application/json; charset=gb2312", _json.getBytes(StandardCharsets.US_ASCII));
				return;
			}
			byte[] _miss = missFile(_path);
			if (_miss != null) {
				reply(ex, "application/octet-stream", _miss);
				return;
			}
		} else if (_host.equals("b.lottery.example")) {
			byte[] _day = dayFile(_path);
			if (_day != null) {
				reply(ex, "application/octet-stream", _day);
				return;
			}
		} else if (_host.equals("api.lottery.example")) {
			if (_path.equals("/LotteryService.asmx/Push")) {
				pushChannel(ex, _params);
				return;
			}
		}
		log("404 " + ex.getRequestMethod() + " http://" + _host + _path);
		ex.sendResponseHeaders(404, -1);
	}

	/** Query parameters, then the POST body's form fields, URL-decoded as a server would. */
	private static Map<String, String> params(HttpExchange ex, URI uri) throws IOException {
		Map<String, String> _map = new HashMap<String, String>();
		String _query = uri.getRawQuery();
		if (_query != null) {
			for (String _pair : _query.split("&")) {
				int _eq = _pair.indexOf('=');
				if (_eq > 0) {
					_map.put(_pair.substring(0, _eq), URLDecoder.decode(_pair.substring(_eq + 1), "UTF-8"));
				}
			}
		}
		byte[] _body = ex.getRequestBody().readAllBytes();
		if (_body.length > 0) {
			for (String _pair : new String(_body, StandardCharsets.UTF_8).split("&")) {
				int _eq = _pair.indexOf('=');
				if (_eq > 0) {
					_map.put(_pair.substring(0, _eq), URLDecoder.decode(_pair.substring(_eq + 1), "UTF-8"));
				}
			}
		}
		return _map;
	}

	private static void reply(HttpExchange ex, String contentType, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", contentType);
		if (body.length == 0) {
			ex.sendResponseHeaders(200, -1);
			return;
		}
		ex.sendResponseHeaders(200, body.length);
		ex.getResponseBody().write(body);
	}

	private static void reply(HttpExchange ex, String xml) throws IOException {
		reply(ex, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
	}

	private static void replyInt(HttpExchange ex, int value) throws IOException {
		reply(ex, XML_HEAD + "<int xmlns=\"http://tempuri.org/\">" + value + "</int>");
	}

	private static int typeOf(String path, String prefix, String suffix) {
		if (!path.startsWith(prefix) || !path.endsWith(suffix)) {
			return 0;
		}
		String _t = path.substring(prefix.length(), path.length() - suffix.length());
		for (int _type : TYPES) {
			if (_t.equals(String.valueOf(_type))) {
				return _type;
			}
		}
		return 0;
	}

	// ---------------------------------------------------------------- accounts

	private String login(Map<String, String> p) {
		User _u = mUsers.get(String.valueOf(p.get("mobile")));
		if (_u == null || !_u.password.equals(p.get("password"))) {
			log("login refused for " + p.get("mobile"));
			return "-1,0,00-01-01";
		}
		log("login " + _u.phone + " id " + _u.id);
		return _u.id + "," + _u.vip + "," + _u.vipEnd;
	}

	private int signup1(Map<String, String> p) {
		String _phone = p.get("mobile");
		if (_phone == null || _phone.isEmpty()) {
			return -10;
		}
		if (mUsers.containsKey(_phone)) {
			return -1;
		}
		sendCode(_phone);
		return 0;
	}

	private int signup2(Map<String, String> p) {
		String _phone = p.get("mobile");
		String _code = _phone == null ? null : mCodes.get(_phone);
		if (_code == null || mUsers.containsKey(_phone) || !_code.equals(p.get("rndKey")) || p.get("password") == null) {
			return -1;
		}
		synchronized (this) {
			User _u = new User();
			_u.id = mNextId++;
			_u.phone = _phone;
			_u.password = p.get("password");
			_u.vip = 0;
			_u.vipEnd = LocalDate.now().format(VIP_DAY);
			mUsers.put(_phone, _u);
			mCodes.remove(_phone);
			saveUsers();
			log("signed up " + _phone + " id " + _u.id);
		}
		return 0;
	}

	private int forget1(Map<String, String> p) {
		String _phone = p.get("mobile");
		if (_phone == null || !mUsers.containsKey(_phone)) {
			return -1;
		}
		sendCode(_phone);
		return 0;
	}

	private int forget2(Map<String, String> p) {
		String _phone = p.get("mobile");
		User _u = _phone == null ? null : mUsers.get(_phone);
		if (_u == null) {
			return -1;
		}
		String _code = mCodes.get(_phone);
		if (_code == null || !_code.equals(p.get("key")) || p.get("password") == null) {
			return -3;
		}
		_u.password = p.get("password");
		mCodes.remove(_phone);
		saveUsers();
		log("password changed for " + _phone);
		return 0;
	}

	// ---------------------------------------------------------------- config, images, apk

	private static String configJson() {
		String _base = "http://" + CONFIG_HOST + "/img/";
		String _json = "{\"img_version\":1"
				+ ",\"img_url\":\"" + _base + AD_IMAGES[0] + "," + _base + AD_IMAGES[1] + "\""
				+ ",\"img_url_ex\":\"" + _base + AD_IMAGES[2] + "\""
				+ ",\"time\":5"
				+ ",\"notice\":\"开奖数据仅供参考，以官方公布为准#理性购彩，量力而行#每10分钟开奖一期\""
				+ ",\"version_code\":2,\"version_name\":\"1.1\""
				+ ",\"apk_url\":\"http://" + CONFIG_HOST + APK_PATH + "\""
				+ ",\"update_log\":\"修正若干问题\"}";
		// \\u escapes keep the reply plain ASCII, which reads the same as GB2312
		StringBuilder _sb = new StringBuilder();
		for (char _c : _json.toCharArray()) {
			if (_c < 128) {
				_sb.append(_c);
			} else {
				_sb.append(String.format("\\u%04x", (int) _c));
			}
		}
		return _sb.toString();
	}

	private byte[] image(int index) throws IOException {
		byte[] _png = mImages.get(AD_IMAGES[index]);
		if (_png == null) {
			BufferedImage _img = new BufferedImage(640, 360, BufferedImage.TYPE_INT_RGB);
			Graphics2D _g = _img.createGraphics();
			_g.setColor(new Color(AD_COLORS[index]));
			_g.fillRect(0, 0, 640, 360);
			_g.dispose();
			ByteArrayOutputStream _out = new ByteArrayOutputStream();
			ImageIO.write(_img, "png", _out);
			_png = _out.toByteArray();
			mImages.put(AD_IMAGES[index], _png);
		}
		return _png;
	}

	private static byte[] apkBytes() {
		return "stand-in package k12 1.1\n".getBytes(StandardCharsets.US_ASCII);
	}

	// ---------------------------------------------------------------- day files

	/** /<type>/<yyMMdd>.dat: one little-endian int per draw, (five balls as hex digits)*100 + period. */
	private byte[] dayFile(String path) {
		String[] _parts = path.split("/");
		if (_parts.length != 3 || !_parts[2].endsWith(".dat")) {
			return null;
		}
		int _type = typeOf("/" + _parts[1], "/", "");
		int _date;
		try {
			_date = Integer.parseInt(_parts[2].substring(0, _parts[2].length() - 4));
			toDay(_date);
		} catch (Exception e) {
			return null;
		}
		if (_type == 0) {
			return null;
		}
		List<int[]> _list = draws(_type, _date);
		ByteBuffer _buf = ByteBuffer.allocate(_list.size() * 4).order(ByteOrder.LITTLE_ENDIAN);
		for (int _i = 0; _i < _list.size(); _i++) {
			int[] _n = _list.get(_i);
			int _hex = (_n[0] << 16) | (_n[1] << 12) | (_n[2] << 8) | (_n[3] << 4) | _n[4];
			_buf.putInt(_hex * 100 + _i + 1);
		}
		return _buf.array();
	}

	// ---------------------------------------------------------------- miss baseline

	private static String shortName(int type) {
		return type == 601 ? "sckl12" : type == 602 ? "lnkl12" : "zjkl12";
	}

	/** /data_kl12/miss_<short>_<yyMMdd>.dat */
	private byte[] missFile(String path) {
		for (int _type : TYPES) {
			String _prefix = "/data_kl12/miss_" + shortName(_type) + "_";
			if (path.startsWith(_prefix) && path.endsWith(".dat")) {
				try {
					int _date = Integer.parseInt(path.substring(_prefix.length(), path.length() - 4));
					return missBaseline(_type, toDay(_date));
				} catch (Exception e) {
					return null;
				}
			}
		}
		return null;
	}

	/**
	 * The miss statistics of MissFragment1..12 after every draw up to the end of the day before the
	 * app's 10-day window (date and the 9 days before), in the layout of LotteryLab.saveMissData.
	 */
	private byte[] missBaseline(int type, LocalDate date) {
		int _cutoff = dayInt(date.minusDays(WINDOW_DAYS));
		String _key = type + ":" + _cutoff;
		byte[] _cached = mMissCache.get(_key);
		if (_cached != null) {
			return _cached;
		}
		List<int[]> _draws = new ArrayList<int[]>();
		List<Integer> _periods = new ArrayList<Integer>();
		synchronized (mLock) {
			ensureDue(type, true);
			for (Map.Entry<Integer, List<int[]>> _e : mDraws.get(type).headMap(_cutoff, true).entrySet()) {
				for (int _i = 0; _i < _e.getValue().size(); _i++) {
					_draws.add(_e.getValue().get(_i).clone());
					_periods.add(_e.getKey() * 1000 + _i + 1);
				}
			}
		}
		List<Combo> _combos = buildCombos();
		for (int _d = 0; _d < _draws.size(); _d++) {
			int[] _n = _draws.get(_d);
			int _mask = 0;
			for (int _b : _n) {
				_mask |= 1 << _b;
			}
			int _period = _periods.get(_d);
			for (Combo _c : _combos) {
				_c.setInfo(_period, _c.hit(_n, _mask));
			}
		}
		int[] _ints = new int[MISS_INTS];
		_ints[0] = _periods.isEmpty() ? _cutoff * 1000 : _periods.get(_periods.size() - 1);
		int _pos = 1;
		for (Combo _c : _combos) {
			for (int _j = 0; _j < 10; _j++) {
				_ints[_pos + _j * 4] = _c.mInfos[_j];
				_ints[_pos + _j * 4 + 1] = _c.mPeriods[_j];
				_ints[_pos + _j * 4 + 2] = _c.mMaxValues[_j];
				_ints[_pos + _j * 4 + 3] = _c.mMaxPeriods[_j];
			}
			_ints[_pos + 40] = _c.mMax;
			_pos += 41;
		}
		ByteBuffer _buf = ByteBuffer.allocate(MISS_INTS * 4).order(ByteOrder.LITTLE_ENDIAN);
		_buf.asIntBuffer().put(_ints);
		byte[] _bytes = _buf.array();
		mMissCache.put(_key, _bytes);
		log("miss baseline " + type + " up to " + _ints[0] + " (" + _draws.size() + " draws)");
		return _bytes;
	}

	/**
	 * One number or combination of one fragment, with MissFragment.MissInfo's statistics.
	 * kind: 1 first ball, 2 first two in order, 3 first two any order, 4 first three in order,
	 * 5 first three any order, 0 "any": all of n among the draw (size <= 5) or the draw within n.
	 */
	private static class Combo {
		final int mKind;
		final int[] mN;
		final int mMask;
		final int[] mInfos = new int[10];
		final int[] mPeriods = new int[10];
		final int[] mMaxValues = new int[10];
		final int[] mMaxPeriods = new int[10];
		int mMax;
		int mMaxListMin;

		Combo(int kind, int... n) {
			mKind = kind;
			mN = n;
			int _mask = 0;
			for (int _b : n) {
				_mask |= 1 << _b;
			}
			mMask = _mask;
		}

		boolean hit(int[] d, int drawMask) {
			switch (mKind) {
			case 1:
				return d[0] == mN[0];
			case 2:
				return d[0] == mN[0] && d[1] == mN[1];
			case 3:
				return ((1 << d[0]) | (1 << d[1])) == mMask;
			case 4:
				return d[0] == mN[0] && d[1] == mN[1] && d[2] == mN[2];
			case 5:
				return ((1 << d[0]) | (1 << d[1]) | (1 << d[2])) == mMask;
			default:
				return mN.length <= 5 ? (drawMask & mMask) == mMask : (drawMask & mMask) == drawMask;
			}
		}

		// MissFragment.setInfo
		void setInfo(int period, boolean exist) {
			if (exist) {
				if (mInfos[0] > mMaxListMin) {
					addMax(mInfos[0], period);
				}
				if (mInfos[0] > mMax) {
					mMax = mInfos[0];
				}
				for (int _i = 9; _i >= 1; _i--) {
					mInfos[_i] = mInfos[_i - 1];
					mPeriods[_i] = mPeriods[_i - 1];
				}
				mInfos[0] = 0;
				mPeriods[1] = period;
			} else {
				mInfos[0]++;
			}
		}

		// MissFragment.MissInfo.addMax
		void addMax(int val, int period) {
			int _i = 0;
			for (; _i < 10; _i++) {
				if (mMaxValues[_i] == 0) {
					mMaxValues[_i] = val;
					mMaxPeriods[_i] = period;
					return;
				}
				if (val < mMaxValues[_i]) {
					break;
				}
			}
			if (_i >= 10) {
				for (_i = 0; _i < 9; _i++) {
					mMaxValues[_i] = mMaxValues[_i + 1];
					mMaxPeriods[_i] = mMaxPeriods[_i + 1];
				}
				mMaxValues[9] = val;
				mMaxPeriods[9] = period;
				mMaxListMin = mMaxValues[0];
			} else {
				if (mMaxValues[9] == 0) {
					for (int _k = 9; _k > _i; _k--) {
						mMaxValues[_k] = mMaxValues[_k - 1];
						mMaxPeriods[_k] = mMaxPeriods[_k - 1];
					}
					mMaxValues[_i] = val;
					mMaxPeriods[_i] = period;
				} else {
					for (int _k = 0; _k < _i - 1; _k++) {
						mMaxValues[_k] = mMaxValues[_k + 1];
						mMaxPeriods[_k] = mMaxPeriods[_k + 1];
					}
					if (_i == 0) {
						mMaxValues[0] = val;
						mMaxPeriods[0] = period;
					} else {
						mMaxValues[_i - 1] = val;
						mMaxPeriods[_i - 1] = period;
					}
				}
			}
			if (mMaxValues[9] != 0) {
				mMaxListMin = mMaxValues[0];
			}
		}
	}

	/** The entries of MissFragment1..12 in the order their initMissInfos builds them. */
	private static List<Combo> buildCombos() {
		List<Combo> _list = new ArrayList<Combo>();
		// 1 前一
		for (int _i = 1; _i <= 12; _i++) {
			_list.add(new Combo(1, _i));
		}
		// 2 前二直选: ordered pairs
		for (int _i = 1; _i <= 12; _i++) {
			for (int _j = 1; _j <= 12; _j++) {
				if (_i != _j) {
					_list.add(new Combo(2, _i, _j));
				}
			}
		}
		// 3 前二组选
		for (int[] _c : subsets(2)) {
			_list.add(new Combo(3, _c));
		}
		// 4 前三直选: ordered triples
		for (int _i = 1; _i <= 12; _i++) {
			for (int _j = 1; _j <= 12; _j++) {
				for (int _k = 1; _k <= 12; _k++) {
					if (_i != _j && _j != _k && _i != _k) {
						_list.add(new Combo(4, _i, _j, _k));
					}
				}
			}
		}
		// 5 前三组选
		for (int[] _c : subsets(3)) {
			_list.add(new Combo(5, _c));
		}
		// 6..12 任二..任八
		for (int _size = 2; _size <= 8; _size++) {
			for (int[] _c : subsets(_size)) {
				_list.add(new Combo(0, _c));
			}
		}
		return _list;
	}

	/** Ascending subsets of 1..12 in the order of nested loops i1 < i2 < ... */
	private static List<int[]> subsets(int size) {
		List<int[]> _out = new ArrayList<int[]>();
		subsets(new int[size], 0, 1, _out);
		return _out;
	}

	private static void subsets(int[] cur, int depth, int from, List<int[]> out) {
		if (depth == cur.length) {
			out.add(cur.clone());
			return;
		}
		for (int _v = from; _v <= 12; _v++) {
			cur[depth] = _v;
			subsets(cur, depth + 1, _v + 1, out);
		}
	}

	// ---------------------------------------------------------------- push channel

	/** Lines: CONNECTED, then NOOP every 30 s and "ADD <payload>" per new draw; KEYERR and close on a bad password. */
	private void pushChannel(HttpExchange ex, Map<String, String> p) throws IOException {
		int _userId = parseInt(p.get("userId"));
		int _type = parseInt(p.get("lotteryType"));
		String _password = p.get("password") == null ? "" : p.get("password");
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		ex.sendResponseHeaders(200, 0);
		OutputStream _out = ex.getResponseBody();
		if (_userId != 0) {
			boolean _ok = false;
			for (User _u : mUsers.values()) {
				if (_u.id == _userId && _u.password.equals(_password)) {
					_ok = true;
				}
			}
			if (!_ok) {
				log("push: KEYERR for user " + _userId);
				writeLine(_out, "KEYERR");
				return;
			}
		}
		BlockingQueue<String> _queue = new LinkedBlockingQueue<String>();
		List<BlockingQueue<String>> _list = mClients.get(_type);
		if (_list != null) {
			_list.add(_queue);
		}
		log("push: user " + _userId + " connected for " + _type);
		try {
			writeLine(_out, "CONNECTED");
			while (mRunning) {
				String _line = _queue.poll(30, TimeUnit.SECONDS);
				if (STOP.equals(_line)) {
					break;
				}
				writeLine(_out, _line == null ? "NOOP" : _line);
			}
		} catch (InterruptedException e) {
		} catch (IOException e) {
			log("push: user " + _userId + " gone");
		} finally {
			if (_list != null) {
				_list.remove(_queue);
			}
		}
	}

	private static void writeLine(OutputStream out, String line) throws IOException {
		out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
		out.flush();
	}

	private static int parseInt(String s) {
		try {
			return Integer.parseInt(s);
		} catch (Exception e) {
			return 0;
		}
	}
}
