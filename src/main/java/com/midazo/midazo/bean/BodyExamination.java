package com.midazo.midazo.bean;

import java.io.Serializable;

/**
 * 体侧
 * 
 */
public class BodyExamination implements Serializable {

	/**
	 * The UID is fixed, so adding or removing fields keeps older serialized instances readable,
	 * with the missing fields read back as null. Changing a field's type makes that older data
	 * unreadable. There is no equals or hashCode, so two records with identical values are still
	 * distinct keys in sets and maps.
	 */
	private static final long serialVersionUID = 3140942000134692236L;
	/**
	 * 体侧自动编号
	 */
	private Integer id;
	/**
	 * 机构编号
	 */
	private String clubno;
	/**
	 * 机构名称
	 */
	private String clubname;
	/**
	 * 用户id
	 */
	private String userid;
	/**
	 * 数据来源
	 */
	private String inbody_type;
	/**
	 * 体侧时间
	 */
	private String datetimes;
	/**
	 * 电话
	 */
	private String tel;
	/**
	 * 姓名
	 */
	private String username;
	/**
	 * 身高
	 */
	private String height;
	/**
	 * Every measurement, this score included, is kept as a String exactly as given. Nothing here
	 * parses, rounds or checks units, so callers must convert it and handle null or empty text.
	 * Compared as text, "9" sorts after "10".
	 */
	private String tot_score;
	/**
	 * 体重
	 */
	private String wt;
	/**
	 * 包含体重
	 */
	private String iwt;
	/**
	 * 蛋白质重量
	 */
	private String pwt;
	/**
	 * 体质指数
	 */
	private String bmi;
	/**
	 * 包含bmi
	 */
	private String ibmi;
	/**
	 * 蛋白质bmi
	 */
	private String pbmi;

	/**
	 * 骨骼肌肉量
	 */
	private String smm;
	/**
	 * 包含smm
	 */
	private String ismm;
	/**
	 * 蛋白质smm
	 */
	private String psmm;

	/**
	 * 体脂肪率
	 */
	private String pbf;
	/**
	 * 体脂肪率
	 */
	private String ipbf;

	/**
	 * 体脂肪量
	 */
	private String bfm;
	/**
	 * 包含bfm
	 */
	private String ibfm;
	/**
	 * 蛋白质bfm
	 */
	private String pbfm;

	/**
	 * 机构编号
	 * 
	 * @return
	 */
	public String getClubno() {
		return clubno;
	}

	/**
	 * 机构编号
	 * 
	 * @param clubno
	 */
	public void setClubno(String clubno) {
		this.clubno = clubno;
	}

	/**
	 * 机构名称
	 * 
	 * @return
	 */
	public String getClubname() {
		return clubname;
	}

	/**
	 * 机构名称
	 * 
	 * @param clubname
	 */
	public void setClubname(String clubname) {
		this.clubname = clubname;
	}

	/**
	 * 数据来源
	 * 
	 * @return
	 */
	public String getInbody_type() {
		return inbody_type;
	}

	/**
	 * 数据来源
	 * 
	 * @param inbody_type
	 */
	public void setInbody_type(String inbody_type) {
		this.inbody_type = inbody_type;
	}

	/**
	 * 体侧时间
	 * 
	 * @return
	 */
	public String getDatetimes() {
		return datetimes;
	}

	/**
	 * 体侧时间
	 * 
	 * @param datetimes
	 */
	public void setDatetimes(String datetimes) {
		this.datetimes = datetimes;
	}

	/**
	 * 电话
	 * 
	 * @return
	 */
	public String getTel() {
		return tel;
	}

	/**
	 * 电话
	 * 
	 * @param tel
	 */
	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getTot_score() {
		return tot_score;
	}

	public void setTot_score(String tot_score) {
		this.tot_score = tot_score;
	}

	/**
	 * 姓名
	 * 
	 * @return
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * 姓名
	 * 
	 * @param username
	 */
	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * 身高
	 * 
	 * @return
	 */
	public String getHeight() {
		return height;
	}

	/**
	 * 身高
	 * 
	 * @param height
	 */
	public void setHeight(String height) {
		this.height = height;
	}

	/**
	 * 体重
	 * 
	 * @return
	 */
	public String getWt() {
		return wt;
	}

	/**
	 * 体重
	 * 
	 * @param wt
	 */
	public void setWt(String wt) {
		this.wt = wt;
	}

	/**
	 * 包含体重
	 * 
	 * @return
	 */
	public String getIwt() {
		return iwt;
	}

	/**
	 * 包含体重
	 * 
	 * @param iwt
	 */
	public void setIwt(String iwt) {
		this.iwt = iwt;
	}

	/**
	 * 蛋白质重量
	 * 
	 * @return
	 */
	public String getPwt() {
		return pwt;
	}

	/**
	 * 蛋白质重量
	 * 
	 * @param pwt
	 */
	public void setPwt(String pwt) {
		this.pwt = pwt;
	}

	/**
	 * 体质指数
	 * 
	 * @return
	 */
	public String getBmi() {
		return bmi;
	}

	/**
	 * 体质指数
	 * 
	 * @param bmi
	 */
	public void setBmi(String bmi) {
		this.bmi = bmi;
	}

	/**
	 * 包含bmi
	 * 
	 * @return
	 */
	public String getIbmi() {
		return ibmi;
	}

	/**
	 * 包含bmi
	 * 
	 * @param ibmi
	 */
	public void setIbmi(String ibmi) {
		this.ibmi = ibmi;
	}

	/**
	 * 蛋白质bmi
	 * 
	 * @return
	 */
	public String getPbmi() {
		return pbmi;
	}

	/**
	 * 蛋白质bmi
	 * 
	 * @param pbmi
	 */
	public void setPbmi(String pbmi) {
		this.pbmi = pbmi;
	}

	/**
	 * 骨骼肌肉量
	 * 
	 * @return
	 */
	public String getSmm() {
		return smm;
	}

	/**
	 * 骨骼肌肉量
	 * 
	 * @param smm
	 */
	public void setSmm(String smm) {
		this.smm = smm;
	}

	/**
	 * 包含smm
	 * 
	 * @return
	 */
	public String getIsmm() {
		return ismm;
	}

	/**
	 * 包含smm
	 * 
	 * @param ismm
	 */
	public void setIsmm(String ismm) {
		this.ismm = ismm;
	}

	/**
	 * 蛋白质smm
	 * 
	 * @return
	 */
	public String getPsmm() {
		return psmm;
	}

	/**
	 * 蛋白质smm
	 * 
	 * @param psmm
	 */
	public void setPsmm(String psmm) {
		this.psmm = psmm;
	}

	/**
	 * 体脂肪率
	 * 
	 * @return
	 */
	public String getPbf() {
		return pbf;
	}

	/**
	 * 体脂肪率
	 * 
	 * @param pbf
	 */
	public void setPbf(String pbf) {
		this.pbf = pbf;
	}

	/**
	 * 体脂肪率
	 * 
	 * @return
	 */
	public String getIpbf() {
		return ipbf;
	}

	/**
	 * 体脂肪率
	 * 
	 * @param ipbf
	 */
	public void setIpbf(String ipbf) {
		this.ipbf = ipbf;
	}

	/**
	 * 体脂肪量
	 * 
	 * @return
	 */
	public String getBfm() {
		return bfm;
	}

	/**
	 * 体脂肪量
	 * 
	 * @param bfm
	 */
	public void setBfm(String bfm) {
		this.bfm = bfm;
	}

	/**
	 * 包含bfm
	 * 
	 * @return
	 */
	public String getIbfm() {
		return ibfm;
	}

	/**
	 * 包含bfm
	 * 
	 * @param ibfm
	 */
	public void setIbfm(String ibfm) {
		this.ibfm = ibfm;
	}

	/**
	 * 蛋白质bfm
	 * 
	 * @return
	 */
	public String getPbfm() {
		return pbfm;
	}

	/**
	 * 蛋白质bfm
	 * 
	 * @param pbfm
	 */
	public void setPbfm(String pbfm) {
		this.pbfm = pbfm;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	/**
	 * id is an Integer, not an int, so it stays null until set. Unboxing it before then throws
	 * NullPointerException.
	 */
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

}
