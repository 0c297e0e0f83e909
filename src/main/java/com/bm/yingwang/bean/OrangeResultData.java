/*
 * Holds one purchase record paid over a number of periods: amounts, order and business numbers,
 * category names, and the consignee's contact and address details. Every field is private and
 * reached through a matching getter and setter. No method checks, converts or derives anything, so
 * each getter returns exactly what was last set. Amounts are mixed: productTotalAmount,
 * applyAmount and productPrice are double, while downPaymentAmount and downPaymentRatio are text.
 * Unset fields stay null, 0 or 0.0.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding,
 * removing or retyping a field changes it, and copies serialized earlier then fail to deserialize.
 */
public class OrangeResultData implements Serializable {

    /**
     * As doubles, amounts are binary approximations: 0.1 + 0.2 yields 0.30000000000000004. Round
     * before showing or comparing totals.
     */
    private double productTotalAmount;
    private String mobile;
    /**
     * This is an int here, while OrangeRequestBean carries customerId as a String. Moving a value
     * between them needs a parse, such as Integer.parseInt("42") giving 42.
     */
    private int customerId;
    private String businessNo;
    private String commodityType;//商品所属的分类Id
    private String orderNo;//订单编号
    private double applyAmount;
    //申请总金额（单位：元）
    private String downPaymentAmount;
    //首付金额（单位：元）
    private String downPaymentRatio;
    //首付比例
    private int totalPeriods;//分期数
    private String operationType;//支付项
    private String level1TypeName;//一级分类名称
    private String level2TypeName;//二级分类名称
    private String level3TypeName;//三级分类名称
    private String financeProduct;//金融产品类别
    private String deliveryMethod;//配送方式（收货方式）
    private String consigneeName;//收货人姓名
    private String consigneePhone;//收货人手机
    private String consigneeAdress;//收货人详细地址
    /**
     * Coordinates are stored as text. Converting them with Double.parseDouble throws
     * NumberFormatException on malformed text and NullPointerException on null.
     */
    private String consigneeGpsLongitude;
    private String consigneeGpsLatitude;
    private String consigneeProvince;
    /**
     * Province, city and district each have a name field and a separate code field. Nothing keeps
     * each pair consistent, so setting one does not update the other.
     */
    private String consigneeProvinceCode;
    private String consigneeCity;
    private String consigneeCityCode;
    private String consigneeDistrict;
    private String consigneeDistrictCode;
    /**
     * The class never multiplies productNumber by productPrice, so productTotalAmount must be set
     * on its own and can disagree with them. For example, 2 × 50.0 can sit beside a total left at
     * 0.0.
     */
    private int productNumber;
    private String productName;
    private double productPrice;

    /**
     * Getters return the stored field directly, so a String field reads null if its setter was
     * never called.
     */
    public double getApplyAmount() {
        return applyAmount;
    }

    public String getBusinessNo() {
        return businessNo;
    }

    public String getCommodityType() {
        return commodityType;
    }

    public String getConsigneeAdress() {
        return consigneeAdress;
    }

    public String getConsigneeCity() {
        return consigneeCity;
    }

    public String getConsigneeCityCode() {
        return consigneeCityCode;
    }

    public String getConsigneeDistrict() {
        return consigneeDistrict;
    }

    public String getConsigneeDistrictCode() {
        return consigneeDistrictCode;
    }

    public String getConsigneeGpsLatitude() {
        return consigneeGpsLatitude;
    }

    public String getConsigneeGpsLongitude() {
        return consigneeGpsLongitude;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }

    public String getConsigneeProvince() {
        return consigneeProvince;
    }

    public String getConsigneeProvinceCode() {
        return consigneeProvinceCode;
    }

    /**
     * Returns 0 if setCustomerId was never called, which cannot be told apart from a real id of 0.
     */
    public int getCustomerId() {
        return customerId;
    }

    public String getDeliveryMethod() {
        return deliveryMethod;
    }

    /**
     * Returns the down payment as text, so arithmetic needs a parse first; for example, "300.00"
     * parses to 300.0.
     */
    public String getDownPaymentAmount() {
        return downPaymentAmount;
    }

    public String getDownPaymentRatio() {
        return downPaymentRatio;
    }

    public String getFinanceProduct() {
        return financeProduct;
    }

    public String getLevel1TypeName() {
        return level1TypeName;
    }

    public String getLevel2TypeName() {
        return level2TypeName;
    }

    public String getLevel3TypeName() {
        return level3TypeName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOperationType() {
        return operationType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getProductName() {
        return productName;
    }

    public int getProductNumber() {
        return productNumber;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public double getProductTotalAmount() {
        return productTotalAmount;
    }

    /**
     * Returns 0 until set, so any division by the period count must guard against that.
     */
    public int getTotalPeriods() {
        return totalPeriods;
    }

    /**
     * Setters assign without validation: negative amounts, zero periods or null text are all
     * stored as given.
     */
    public void setApplyAmount(double applyAmount) {
        this.applyAmount = applyAmount;
    }

    public void setBusinessNo(String businessNo) {
        this.businessNo = businessNo;
    }

    public void setCommodityType(String commodityType) {
        this.commodityType = commodityType;
    }

    public void setConsigneeAdress(String consigneeAdress) {
        this.consigneeAdress = consigneeAdress;
    }

    public void setConsigneeCity(String consigneeCity) {
        this.consigneeCity = consigneeCity;
    }

    public void setConsigneeCityCode(String consigneeCityCode) {
        this.consigneeCityCode = consigneeCityCode;
    }

    public void setConsigneeDistrict(String consigneeDistrict) {
        this.consigneeDistrict = consigneeDistrict;
    }

    public void setConsigneeDistrictCode(String consigneeDistrictCode) {
        this.consigneeDistrictCode = consigneeDistrictCode;
    }

    public void setConsigneeGpsLatitude(String consigneeGpsLatitude) {
        this.consigneeGpsLatitude = consigneeGpsLatitude;
    }

    public void setConsigneeGpsLongitude(String consigneeGpsLongitude) {
        this.consigneeGpsLongitude = consigneeGpsLongitude;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public void setConsigneePhone(String consigneePhone) {
        this.consigneePhone = consigneePhone;
    }

    public void setConsigneeProvince(String consigneeProvince) {
        this.consigneeProvince = consigneeProvince;
    }

    public void setConsigneeProvinceCode(String consigneeProvinceCode) {
        this.consigneeProvinceCode = consigneeProvinceCode;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public void setDeliveryMethod(String deliveryMethod) {
        this.deliveryMethod = deliveryMethod;
    }

    public void setDownPaymentAmount(String downPaymentAmount) {
        this.downPaymentAmount = downPaymentAmount;
    }

    /**
     * The ratio is free text, and the class fixes no format such as "0.3" or "30%", so callers
     * must agree on one.
     */
    public void setDownPaymentRatio(String downPaymentRatio) {
        this.downPaymentRatio = downPaymentRatio;
    }

    public void setFinanceProduct(String financeProduct) {
        this.financeProduct = financeProduct;
    }

    public void setLevel1TypeName(String level1TypeName) {
        this.level1TypeName = level1TypeName;
    }

    public void setLevel2TypeName(String level2TypeName) {
        this.level2TypeName = level2TypeName;
    }

    public void setLevel3TypeName(String level3TypeName) {
        this.level3TypeName = level3TypeName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductNumber(int productNumber) {
        this.productNumber = productNumber;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public void setProductTotalAmount(double productTotalAmount) {
        this.productTotalAmount = productTotalAmount;
    }

    public void setTotalPeriods(int totalPeriods) {
        this.totalPeriods = totalPeriods;
    }
}
