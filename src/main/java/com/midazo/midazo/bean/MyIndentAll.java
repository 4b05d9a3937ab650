/*
 * A shop order with its number, time, state, amounts, receiver details and the list of its product
 * lines. Only the order state can be changed after creation; every other field is read through a
 * getter.
 */
package com.midazo.midazo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商城订单
 */
public class MyIndentAll implements Serializable {

	/**
	 * Fixed serialization id; changing it breaks reading orders serialized earlier.
	 */
	private static final long serialVersionUID = 7083885102923041804L;

	private String order_no;	//订单号
	private String order_time;	//下单时间
	private String order_state;	//订单状态
	private String order_price;	//订单金额
	private String goods_sum_price;	//商品总价
	private String freight;	//运费
	private String receive_name;	//收货人
	private String receive_tel;	//收货电话
	private String receive_address;	//收货地址
	/**
	 * Serialized along with the order, so each IndentGoods element must itself be Serializable;
	 * null until populated.
	 */
	private List<IndentGoods> goods;	//商品

	public String getOrder_no() {
		return order_no;
	}

	public String getOrder_time() {
		return order_time;
	}

	public String getOrder_state() {
		return order_state;
	}

	public void setOrder_state(String order_state) {
		this.order_state = order_state;
	}

	public String getOrder_price() {
		return order_price;
	}

	public String getGoods_sum_price() {
		return goods_sum_price;
	}

	public String getFreight() {
		return freight;
	}

	public String getReceive_name() {
		return receive_name;
	}

	public String getReceive_tel() {
		return receive_tel;
	}

	public String getReceive_address() {
		return receive_address;
	}

	public List<IndentGoods> getGoods() {
		return goods;
	}
}
