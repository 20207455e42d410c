package com.melvero.lottorefueling.mainui.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 获取加油站详情bean
 */
public class OilDetailBean implements Serializable {
	/**
	 * serialVersionUID
	 */
	private static final long	serialVersionUID	= 1L;
	private String				activity;
	private String				address;
	private List<CommentBean>	comment;
	private String				icon;
	private String				is_concern;
	private String				map_x_gao;
	private String				map_y_gao;
	private String				name;
	private List<OilBean>		oil;
	private String				stars;
	private String				userid;

	/**
	 * @return the activity
	 */
	public String getActivity() {
		return activity;
	}

	/**
	 * @return the address
	 */
	public String getAddress() {
		return address;
	}

	/**
	 * @return the serialversionuid
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	/**
	 * @return the comment
	 */
	public List<CommentBean> getComment() {
		return comment;
	}

	/**
	 * @return the icon
	 */
	public String getIcon() {
		return icon;
	}

	/**
	 * @return the is_concern
	 */
	public String getIs_concern() {
		return is_concern;
	}

	/**
	 * @return the map_x_gao
	 */
	public String getMap_x_gao() {
		return map_x_gao;
	}

	/**
	 * @return the map_y_gao
	 */
	public String getMap_y_gao() {
		return map_y_gao;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the oil
	 */
	public List<OilBean> getOil() {
		return oil;
	}

	/**
	 * @return the stars
	 */
	public String getStars() {
		return stars;
	}

	/**
	 * @return the userid
	 */
	public String getUserid() {
		return userid;
	}

	/**
	 * @param address the address to set
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * @param activity the activity to set
	 */
	public void setActivity(String activity) {
		this.activity = activity;
	}

	/**
	 * @param comment the comment to set
	 */
	public void setComment(List<CommentBean> comment) {
		this.comment = comment;
	}

	/**
	 * @param icon the icon to set
	 */
	public void setIcon(String icon) {
		this.icon = icon;
	}

	/**
	 * @param is_concern the is_concern to set
	 */
	public void setIs_concern(String is_concern) {
		this.is_concern = is_concern;
	}

	/**
	 * @param map_x_gao the map_x_gao to set
	 */
	public void setMap_x_gao(String map_x_gao) {
		this.map_x_gao = map_x_gao;
	}

	/**
	 * @param map_y_gao the map_y_gao to set
	 */
	public void setMap_y_gao(String map_y_gao) {
		this.map_y_gao = map_y_gao;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param oil the oil to set
	 */
	public void setOil(List<OilBean> oil) {
		this.oil = oil;
	}

	/**
	 * @param stars the stars to set
	 */
	public void setStars(String stars) {
		this.stars = stars;
	}

	/**
	 * @param userid the userid to set
	 */
	public void setUserid(String userid) {
		this.userid = userid;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "OilDetailBean{" +
				"userid='" + userid + '\'' +
				", icon='" + icon + '\'' +
				", name='" + name + '\'' +
				", address='" + address + "" +
				map_x_gao + "" +
				map_y_gao +
				"', activity='" + activity + '\'' +
				", stars='" + stars + "" +
				oil +
				", is_concern='" + is_concern + '\'' +
				'}';
	}

}
