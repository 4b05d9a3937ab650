/*
 * Holds one order for an activity as an int id and eight String fields, built either empty or all
 * at once through the nine-argument constructor. hashCode and equals both cover all nine fields,
 * so instances that compare equal hash the same and work as HashMap keys or HashSet entries while
 * unchanged. toString prints every field, and the static getter just returns the serialVersionUID
 * constant.
 */
package com.midazo.midazo.bean;

import java.io.Serializable;

public class MyIndentShop implements Serializable {
	/**
	 * The lowercase l suffix still makes this the long value 1.
	 */
	private static  final long serialVersionUID=1l;
	private int id;					//自动编号
	private String order_no;		//订单号
	private String active_id;		//活动id
	private String active_name;		//活动名
	private String active_fee;		//活动费用
	private String paytype;			//支付类型
	private String paystate;        //支付状态
	private String order_date;		//日期
	private String topmap;			//头图
	public MyIndentShop() {
	}
	/**
	 * Parameters follow field order; all but id are Strings, so a swapped argument compiles and is
	 * stored unnoticed.
	 */
	public MyIndentShop(int id, String order_no, String active_id,
			String active_name, String active_fee, String paytype,
			String paystate, String order_date, String topmap) {
		this.id = id;
		this.order_no = order_no;
		this.active_id = active_id;
		this.active_name = active_name;
		this.active_fee = active_fee;
		this.paytype = paytype;
		this.paystate = paystate;
		this.order_date = order_date;
		this.topmap = topmap;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getOrder_no() {
		return order_no;
	}
	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}
	public String getActive_id() {
		return active_id;
	}
	public void setActive_id(String active_id) {
		this.active_id = active_id;
	}
	public String getActive_name() {
		return active_name;
	}
	public void setActive_name(String active_name) {
		this.active_name = active_name;
	}
	public String getActive_fee() {
		return active_fee;
	}
	public void setActive_fee(String active_fee) {
		this.active_fee = active_fee;
	}
	public String getPaytype() {
		return paytype;
	}
	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}
	public String getPaystate() {
		return paystate;
	}
	public void setPaystate(String paystate) {
		this.paystate = paystate;
	}
	public String getOrder_date() {
		return order_date;
	}
	public void setOrder_date(String order_date) {
		this.order_date = order_date;
	}
	public String getTopmap() {
		return topmap;
	}
	public void setTopmap(String topmap) {
		this.topmap = topmap;
	}
	/**
	 * Static, so it returns the class constant 1 and reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	/**
	 * hashCode and equals use the same nine fields; changing the set in one without the other
	 * breaks the rule that equal objects share a hash.
	 */
	@Override
	public int hashCode() {
		// With every String null and id 0 the result would be 31^9 = 26439622160671, far above
		// 2147483647, so int multiplication wraps and negative hash values are normal.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((active_fee == null) ? 0 : active_fee.hashCode());
		result = prime * result
				+ ((active_id == null) ? 0 : active_id.hashCode());
		result = prime * result
				+ ((active_name == null) ? 0 : active_name.hashCode());
		result = prime * result + id;
		result = prime * result
				+ ((order_date == null) ? 0 : order_date.hashCode());
		result = prime * result
				+ ((order_no == null) ? 0 : order_no.hashCode());
		result = prime * result
				+ ((paystate == null) ? 0 : paystate.hashCode());
		result = prime * result + ((paytype == null) ? 0 : paytype.hashCode());
		result = prime * result + ((topmap == null) ? 0 : topmap.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// getClass equality means a subclass instance never equals a MyIndentShop, even with the
		// same field values.
		if (getClass() != obj.getClass())
			return false;
		MyIndentShop other = (MyIndentShop) obj;
		// Each String is compared null-safely by exact text, so an active_fee of "0.01" and one of
		// "0.010" differ.
		if (active_fee == null) {
			if (other.active_fee != null)
				return false;
		} else if (!active_fee.equals(other.active_fee))
			return false;
		if (active_id == null) {
			if (other.active_id != null)
				return false;
		} else if (!active_id.equals(other.active_id))
			return false;
		if (active_name == null) {
			if (other.active_name != null)
				return false;
		} else if (!active_name.equals(other.active_name))
			return false;
		if (id != other.id)
			return false;
		if (order_date == null) {
			if (other.order_date != null)
				return false;
		} else if (!order_date.equals(other.order_date))
			return false;
		if (order_no == null) {
			if (other.order_no != null)
				return false;
		} else if (!order_no.equals(other.order_no))
			return false;
		if (paystate == null) {
			if (other.paystate != null)
				return false;
		} else if (!paystate.equals(other.paystate))
			return false;
		if (paytype == null) {
			if (other.paytype != null)
				return false;
		} else if (!paytype.equals(other.paytype))
			return false;
		if (topmap == null) {
			if (other.topmap != null)
				return false;
		} else if (!topmap.equals(other.topmap))
			return false;
		return true;
	}
	@Override
	public String toString() {
		// Prints all nine fields in declaration order; null Strings appear as the text null.
		return "MyIndentShop [id=" + id + ", order_no=" + order_no
				+ ", active_id=" + active_id + ", active_name=" + active_name
				+ ", active_fee=" + active_fee + ", paytype=" + paytype
				+ ", paystate=" + paystate + ", order_date=" + order_date
				+ ", topmap=" + topmap + "]";
	}

}
