package com.quicksdk.entity;

/** Stand-in for QuickSDK's order; toString shows what the SDK was given. */
public class OrderInfo {
	private String cpOrderID, goodsName, callbackUrl, goodsID, extrasParams;
	private int count;
	private double amount;

	public void setCpOrderID(String cpOrderID) { this.cpOrderID = cpOrderID; }
	public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
	public void setCallbackUrl(String callbackUrl) { this.callbackUrl = callbackUrl; }
	public void setCount(int count) { this.count = count; }
	public void setAmount(double amount) { this.amount = amount; }
	public void setGoodsID(String goodsID) { this.goodsID = goodsID; }
	public void setExtrasParams(String extrasParams) { this.extrasParams = extrasParams; }

	@Override
	public String toString() {
		return "order=" + cpOrderID + " goods=" + goodsID + "/" + goodsName + " count=" + count + " amount=" + amount
				+ " callback=" + callbackUrl + " extras=" + extrasParams;
	}
}
