/*
 * Serializable withdrawal record holding the user, the amount, the status and the apply, audit and
 * finish times, plus pageNo and pageSize paging fields.
 */
package com.zaltatia.qizhuang.common;

import java.io.Serializable;

public class PresentRecordInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public int pageNo;

	public String id;
	public String userId;
	public int pageSize;
	public String createTime;// 申请时间
	public int status;// 提现状态
	public int withdrawCash;// 提现金额
	public String auditTime;// 审核时间
	public String finishTime;// 完成时间

}
