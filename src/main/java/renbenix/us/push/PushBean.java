/*
 * Builds a push message from JSON with Gson and keeps the raw text, and maps a push type to a
 * typed data bean. Gson fills the private fields by name through the private constructor, so field
 * names are the JSON keys. Equality and hashing use only id, so two messages with the same id
 * count as the same message.
 */
package renbenix.us.push;

import com.google.gson.Gson;
import com.renbenix.Camera360Lib.log.GLogger;

import java.util.Date;

import renbenix.us.push.simple.PushSimpleBean;

public class PushBean {
	/** simple notice */
	public final static int PUSH_TYPE_SIMPLE = 0x1;
	/** web */
	public final static int PUSH_TYPE_WEB = 0x2;
	/** dialog */
	public final static int PUSH_TYPE_DIALOG = 0x3;
	/** activity */
	public final static int PUSH_TYPE_ACTIVITY = 0x4;
    /** scene */
    public final static int PUSH_TYPE_SCENE = 0x5;
    /** theme */
    public final static int PUSH_TYPE_THEME = 0x6;
    /** update */
    public final static int PUSH_TYPE_UPDATE = 0x7;
    /** wake up */
    public final static int PUSH_TYPE_WAKEUP = 0x8;
	
	private final static String DATE_FORMAT = "yyyyMMdd HH:mm";
	
	private String json = null;
	private String id = null;
	/**
	 * -1 stays when the JSON has no such key, so show and type can be told apart from real values.
	 */
	private int show = -1;
	private int type = -1;
	private Date from = null;
	private Date to = null;
	private PushNotifyBean notifi = null;
	private PushSimpleBean data = null;
	public CCPushNotifyBean notify = null;
	

	/**
	 * Returns null for null input. Malformed JSON makes Gson throw a JsonSyntaxException, which
	 * PushService catches.
	 */
	public static PushBean getPushBean(String json) {
		GLogger.i("newpush", "PushBean json:" + json);
		if (json == null)
			return null;
		PushBean bean = null;
		bean = new Gson().fromJson(json, PushBean.class);
		// Set after parsing so that getJson returns exactly the input text, even if the payload
		// has its own "json" key.
		if (bean != null)
			bean.json = json;
		return bean;
	}
	
	/**
	 * Only PUSH_TYPE_SIMPLE has a data parser. Every other type yields null.
	 */
	public static PushDataBean getPushDataBean(String json, int type) {
		PushDataBean bean = null;
		switch (type) {
		case PUSH_TYPE_SIMPLE:
			bean = PushSimpleBean.getDataBean(json);
			break;

		default:
			break;
		}
		return bean;
	}
	
	private PushBean() {
		
	}

	public String getJson() {
		return json;
	}

	public String getId() {
		return id;
	}

	public int getShow() {
		return show;
	}

	public int getType() {
		return type;
	}

	public Date getFrom() {
		return from;
	}

	public Date getTo() {
		return to;
	}

	public PushNotifyBean getNotifi() {
		return notifi;
	}
	
	public PushSimpleBean getData() {
		return data;
	}

	/**
	 * Built from id alone to match equals. A null id hashes to 31 * 1 + 0 = 31.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		PushBean other = (PushBean) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "PushBean{" +
                "json='" + json + '\'' +
                ", id='" + id + '\'' +
                ", show=" + show +
                ", type=" + type +
                ", from=" + from +
                ", to=" + to +
                ", notifi=" + notifi +
                ", data=" + data +
                ", notify=" + notify +
                '}';
	}
}
