/*
 * Stand-in for the app's backend: the data of one run of StubServer. Stations, the offered app
 * version, coupons, exchange codes, starter messages and the how-to page come from
 * stubs/server/data.json; users, follows, coupons, messages, comments and orders are kept in
 * memory until the server stops. Tests read and change it through StubServer.data().
 */
package server;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class StubData {

	public static class Version {
		public String version, updatetype, path, filename, webUrl;
	}

	/** One oil of a station; prices in cents. */
	public static class Oil {
		public String oil;
		public long price, before;
		public List<String> guns = new ArrayList<String>();
	}

	public static class Comment {
		public String username, stars, content, updatetime;
	}

	public static class Station {
		public String id, name, city, address, icon, stars, activity;
		public double lat, lon;
		public List<Oil> oils = new ArrayList<Oil>();
		/** Newest first. */
		public List<Comment> comments = new ArrayList<Comment>();
	}

	/** What a coupon is worth (cents), its minimum fuel amount (cents) and how long it lasts. */
	public static class CouponKind {
		public String name, price, fulsum, oil;
		public int days;
	}

	public static class Coupon {
		public String code, name, price, fulsum, oil;
		/** Seconds since the epoch. */
		public long starttime, endtime;
		public boolean used;
	}

	public static class MessageKind {
		public String type, title, summary, icon, html;
	}

	public static class Message {
		public String articleid, type, title, summary, icon, html, createtime;
	}

	public static class User {
		public String id, phone, code, oilType = "", carBrand = "";
		/** Followed station ids, newest first. */
		public List<String> follows = new ArrayList<String>();
		public List<Coupon> coupons = new ArrayList<Coupon>();
		/** Newest first. */
		public List<Message> messages = new ArrayList<Message>();
		public List<String> feedback = new ArrayList<String>();
	}

	public static final String UNPAID = "0", DONE = "170", CANCELLED = "-1";

	public static class Order {
		public String orderid, userId, stationId, oil, gun, payType, couponCode, inv, state;
		/** Fuel amount and coupon value in cents; updatetime in seconds since the epoch. */
		public long price, ticket, updatetime;
		public List<Comment> comment = new ArrayList<Comment>();
	}

	public Version version;
	public List<Station> stations = new ArrayList<Station>();
	/** Given to every new user. */
	public List<CouponKind> welcomeCoupons = new ArrayList<CouponKind>();
	public Map<String, CouponKind> exchangeCodes;
	public Set<String> usedCodes = new HashSet<String>();
	/** Given to every new user. */
	public List<MessageKind> welcomeMessages = new ArrayList<MessageKind>();
	public String howto;
	public List<User> users = new ArrayList<User>();
	/** Newest first. */
	public List<Order> orders = new ArrayList<Order>();
	private int seq = 1000;

	static StubData load() {
		File file = new File(System.getProperty("user.dir"), "stubs/server/data.json");
		try (Reader in = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
			return new Gson().fromJson(in, StubData.class);
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + file, e);
		}
	}

	public synchronized String nextId() {
		return String.valueOf(++seq);
	}

	public static long now() {
		return System.currentTimeMillis() / 1000;
	}

	public static String date(String pattern) {
		return new SimpleDateFormat(pattern, Locale.US).format(new Date());
	}

	public Station station(String id) {
		for (Station s : stations)
			if (s.id.equals(id))
				return s;
		return null;
	}

	public User user(String id) {
		for (User u : users)
			if (u.id.equals(id))
				return u;
		return null;
	}

	public User userByPhone(String phone) {
		for (User u : users)
			if (u.phone.equals(phone))
				return u;
		return null;
	}

	public Order order(User user, String orderid) {
		for (Order o : orders)
			if (o.orderid.equals(orderid) && o.userId.equals(user.id))
				return o;
		return null;
	}

	/** A new user with the welcome coupons and messages. */
	public User register(String phone, String code) {
		User u = new User();
		u.id = nextId();
		u.phone = phone;
		u.code = code;
		users.add(u);
		for (CouponKind k : welcomeCoupons)
			grant(u, k);
		for (int i = welcomeMessages.size() - 1; i >= 0; i--) {
			MessageKind m = welcomeMessages.get(i);
			addMessage(u, m.type, m.title, m.summary, m.icon, m.html);
		}
		return u;
	}

	public Coupon grant(User user, CouponKind kind) {
		Coupon c = new Coupon();
		c.code = "Q" + nextId();
		c.name = kind.name;
		c.price = kind.price;
		c.fulsum = kind.fulsum;
		c.oil = kind.oil;
		c.starttime = now();
		c.endtime = c.starttime + kind.days * 86400L;
		user.coupons.add(c);
		return c;
	}

	public Message addMessage(User user, String type, String title, String summary, String icon, String html) {
		Message m = new Message();
		m.articleid = nextId();
		m.type = type;
		m.title = title;
		m.summary = summary;
		m.icon = icon;
		m.html = html;
		m.createtime = date("yyyy-MM-dd HH:mm");
		user.messages.add(0, m);
		return m;
	}

	/** A station's rating is the mean of its comments' stars. */
	void rate(Station s) {
		float sum = 0;
		int n = 0;
		for (Comment c : s.comments) {
			float stars = Float.parseFloat(c.stars);
			if (stars > 0) {
				sum += stars;
				n++;
			}
		}
		if (n > 0)
			s.stars = String.format(Locale.US, "%.1f", sum / n);
	}
}
