/*
 * Builds the outgoing packets used after login, covering the wallet, withdrawals, orders,
 * location, profile, feedback and advertising. Every method creates a type 4 packet through
 * PacketFactory, using a message ID held in a local constant. It writes its arguments in parameter
 * order, logs one line and returns the packet for the caller to send. The methods share no state
 * and may be called in any order. The field order each one writes is what the other side reads, so
 * changing it changes the message.
 */
package com.meltelix.tchy.consignee.net.request;

import com.meltelix.tchy.consignee.protocol.OutgoingPacket;
import com.meltelix.tchy.consignee.protocol.PacketFactory;
import com.meltelix.tchy.consignee.util.log.AppLog;

/**
 * 登录成功后，请求的网络数据
 *
 */
public class RequestFactory {
    /**
     * Message 6001 has no payload, and its log text is the same as buildWalletPageRequest's, so
     * the two can only be told apart by ID.
     */
    public static OutgoingPacket buildWalletInfoRequest() {
        /** 请求ID,我的钱包详细 */
        short MID_WALLET_INFO_REQ = 6001;
        OutgoingPacket request = PacketFactory.create((byte) 4, MID_WALLET_INFO_REQ);
        AppLog.log("======我的钱包=====");
        return request;
    }

    /**
     * Message 2012 carries one byte selecting the image type; that value is not logged.
     */
    public static OutgoingPacket buildImageDownloadRequest(byte imgType) {
        short MID_IMAGE_DOWNLOAD_REQ = 2012;
        OutgoingPacket request = PacketFactory.create((byte) 4, MID_IMAGE_DOWNLOAD_REQ);
        request.writeByte(imgType);
        AppLog.log("======下载图片=====");
        return request;
    }

    /**
     * Message 6003 writes a byte filter, then the page number and page size as ints, so the caller
     * picks both the page and its length.
     */
    public static OutgoingPacket buildIncomeDetailRequest(byte cmd, int pageNo, int pageSize) {
        /** 请求ID,收支明细 */
        short MID_INCOME_DETAIL_REQ = 6003;
        OutgoingPacket request = PacketFactory.create((byte) 4, MID_INCOME_DETAIL_REQ);
        request.writeByte(cmd);
        request.writeInt(pageNo);
        request.writeInt(pageSize);
        AppLog.log("======收支明细请求数据=====" + "type:" + cmd + ",pageNo:" + pageNo + ",pageSize:" + pageSize);
        return request;
    }

    /**
     * Message 9000 sends a byte type and the time as a string, so the time format is whatever the
     * caller passes.
     */
    public static OutgoingPacket buildDailyIncomeRequest(byte type, String time) {
        /** 请求ID 获取日历收入和订单数 */
        short MID_C_DAILY_INCOME_REQ = 9000;
        OutgoingPacket request = PacketFactory.create((byte) 4, MID_C_DAILY_INCOME_REQ);
        request.writeByte(type);
        request.writeString(time);
        AppLog.log("======获取日历收入和订单数=====" + "type:" + type + ",time:" + time);
        return request;
    }

    /**
     * Message 6002 writes the account type byte and then three strings; all four values appear in
     * the log.
     */
    public static OutgoingPacket buildTransferAccountRequest(byte accountType, String accountTypeName, String accountName, String account) {
        /** 请求ID,设置转账账户 */
        short MID_TRANSFER_ACCOUNT_REQ = 6002;
        OutgoingPacket request = PacketFactory.create((byte) 4, MID_TRANSFER_ACCOUNT_REQ);
        request.writeByte(accountType);
        request.writeString(accountTypeName);
        request.writeString(accountName);
        request.writeString(account);
        AppLog.log("======设置转账账户请求数据=====" + "accountType:" + accountType + ",accountTypeName:" + accountTypeName + ",accountName:" + accountName + ",account:" + account);
        return request;
    }

    /**
     * Message 6005 writes the account type, three strings, the amount as a long and the password
     * last. The amount is left out of the log and the password is masked.
     */
    public static OutgoingPacket buildWithdrawRequest(byte accountType, String bankName, String accountName, String account,long money,String password) {
        /** 请求ID,申请提现详细信息 */
        short MID_WITHDRAW_REQ = 6005;
        OutgoingPacket request = PacketFactory.create((byte) 4, MID_WITHDRAW_REQ);
        request.writeByte(accountType);
        request.writeString(bankName);
        request.writeString(accountName);
        request.writeString(account);
        request.writeLong(money);
        request.writeString(password);
        AppLog.log("======申请提现=====" + "accountType:" + accountType+ ",bankName:" + bankName + ",accountName:" + accountName
                + ",account:" + account+",password:"+"******");
        return request;
    }

    /**
     * Message 2006 sends updateType as a single int, which the log labels as state.
     */
    public static OutgoingPacket buildStartWorkRequest(int updateType) {
        /**请求ID,开始工作*/
        short MID_C_START_WORK_REQ = 2006;
        OutgoingPacket request = PacketFactory.create((byte) 4, MID_C_START_WORK_REQ);
        request.writeInt(updateType);
        AppLog.log("======开始工作请求数据=====" + "state:" + updateType);
        return request;
    }

    /**
     * Message 3027 filters orders by a status int, pages them with page number and size, and
     * bounds the time range with two millisecond longs, from first and then to.
     */
    public static OutgoingPacket buildOrderListByStatusRequest(int orderByStatus, int pageNum, int pageSize, long millisecondFrom, long millisecondTo) {
        /** 请求ID,通过状态获取订单列表 */
        short MID_C_ORDER_LIST_BY_STATUS_REQ = 3027;
        OutgoingPacket request = PacketFactory.create((byte) 4, MID_C_ORDER_LIST_BY_STATUS_REQ);
        request.writeInt(orderByStatus);
        request.writeInt(pageNum);
        request.writeInt(pageSize);
        request.writeLong(millisecondFrom);
        request.writeLong(millisecondTo);
        AppLog.log("======通过状态获取订单列表请求数据=====" + "compositeStatus:" + orderByStatus+",pageNo:" + pageNum + ",pageSize:" + pageSize+",startTime:" + millisecondFrom + ",endTime:" + millisecondTo);
        return request;
    }

    /**
     * Message 2002 writes the file type and size before the raw bytes. The size is written as
     * given, independent of bytes.length, and the log leaves out the image data.
     */
    public static OutgoingPacket buildUploadAvatarRequest(int fileType, int size, byte[] bytes) {
        /** 上传头像请求id */
        short MID_UPLOAD_AVATAR_REQ = 2002;
        OutgoingPacket request = PacketFactory.create((byte) 4, MID_UPLOAD_AVATAR_REQ);
        request.writeInt(fileType);
        request.writeInt(size);
        request.writeBytes(bytes);
        AppLog.log("======上传头像请求数据=====" + "type:" + fileType + ",size:" + size + ",imgBytes:");
        return request;
    }

    /**
     * Message 3008 needs only the order ID, written as a long.
     */
    public static OutgoingPacket buildOrderDetailRequest(long orderId) {
        /**请求id,获取订单详情*/
        short MID_ORDER_DETAIL_REQ = 3008;
        OutgoingPacket request = PacketFactory.create((byte) 4, MID_ORDER_DETAIL_REQ);
        request.writeLong(orderId);
        AppLog.log("======获取订单详情请求数据=====" + "orderId:" + orderId);
        return request;
    }

    /**
     * Message 3009 pairs the order ID with a one-byte status.
     */
    public static OutgoingPacket buildRefreshOrderStatusRequest(long orderId,byte ordersStatus) {
         /**请求id,刷新订单状态*/
        short MID_REFRESH_ORDER_STATUS_REQ = 3009;
        OutgoingPacket request = PacketFactory.create((byte) 4, MID_REFRESH_ORDER_STATUS_REQ);
        request.writeLong(orderId);
        request.writeByte(ordersStatus);
        AppLog.log("======刷新订单状态请求数据=====" + "orderId:" + orderId+"+status:"+ordersStatus);
        return request;
    }

    /**
     * Message 3022 writes the order ID, then the star count and evaluation ID as ints, then the
     * free-text content.
     */
    public static OutgoingPacket buildEvaluateRequest(long orderId,int stars, int evaluateId, String content) {
        /**请求id,评价*/
        short MID_C_ORDER_EVALUATE_REQ = 3022;
        OutgoingPacket request = PacketFactory.create((byte) 4, MID_C_ORDER_EVALUATE_REQ);
        request.writeLong(orderId);
        request.writeInt(stars);
        request.writeInt(evaluateId);
        request.writeString(content);
        AppLog.log("======评价=====" + "orderId:" + orderId + ",stars:" + stars+",evaluateId:" + evaluateId + ",content:"+content);
        return request;
    }

    /**
     * Message 3028 follows the evaluation layout without the star count: order ID, complaint ID,
     * then content.
     */
    public static OutgoingPacket buildComplaintRequest(long orderId,int complaintId,String content) {
        /**请求id,投诉*/
        short MID_COMPLAIN_REQ = 3028;
        OutgoingPacket request = PacketFactory.create((byte) 4, MID_COMPLAIN_REQ);
        request.writeLong(orderId);
        request.writeInt(complaintId);
        request.writeString(content);
        AppLog.log("======投诉=====" + "orderId:" + orderId + ",complaintsStatus:" + complaintId+",content:"+content);
        return request;
    }

    /**
     * Message 3002 sends the order ID and an expected arrival time, both as longs.
     */
    public static OutgoingPacket buildAcceptOrderRequest(long orderId,long maybeArriveTime) {
        /** 请求ID,确认接单请求 */
        short MID_ACCEPT_ORDER_REQ = 3002;
        OutgoingPacket request = PacketFactory.create((byte) 4, MID_ACCEPT_ORDER_REQ);
        request.writeLong(orderId);
        request.writeLong(maybeArriveTime);
        AppLog.log("======接收订单请求数据=====" + "orderId:" + orderId + ",maybeArriveTime:" + maybeArriveTime);
        return request;
    }

    /**
     * Message 2005 carries the feedback text as its only field.
     */
    public static OutgoingPacket buildFeedbackRequest(String feedback) {
        /** 请求ID,意见反馈 */
        short MID_FEEDBACK_REQ = 2005;
        OutgoingPacket request = PacketFactory.create((byte) 4, MID_FEEDBACK_REQ);
        request.writeString(feedback);
        AppLog.log("======意见反馈请求数据=====" + "content:" + feedback);
        return request;
    }

    /**
     * Message 2001 writes the car number as a string, the car type as a byte and the car features
     * as an int.
     */
    public static OutgoingPacket buildCompleteUserInfoRequest(String carNumber, byte carType, int carFeatures) {
        /** 请求ID,完善用户信息 */
        short MID_C_COMPLETE_USRINFO_REQ = 2001;
        OutgoingPacket request = PacketFactory.create((byte) 4, MID_C_COMPLETE_USRINFO_REQ);
        request.writeString(carNumber);
        request.writeByte(carType);
        request.writeInt(carFeatures);
        AppLog.log("======完善用户信息请求数据=====" + "carNumber:" + carNumber + ",carType:" + carType + ",carFeatures:" + carFeatures);
        return request;
    }

    /**
     * Message 6009 writes the old password and then the new one; neither value reaches the log,
     * which prints fixed text.
     */
    public static OutgoingPacket buildChangePasswordRequest(String oldPassword, String newPassword) {
        /**请求ID,修改支付密码*/
        short MID_MODIFY_PAWWORD_REQ = 6009;
        OutgoingPacket request = PacketFactory.create((byte) 4, MID_MODIFY_PAWWORD_REQ);
        request.writeString(oldPassword);
        request.writeString(newPassword);
        AppLog.log("======修改支付密码=====" + "oldPssword:" + "oldPssword,newPssword:" + "******");
        return request;
    }

    /**
     * Message 2004 sends six strings, from province down to the coordinates. Latitude and
     * longitude travel as strings here, as in buildUnreadOrdersRequest, so their formatting is
     * left to the caller.
     */
    public static OutgoingPacket buildUploadLocationRequest(String province, String city, String district,
                                                            String address, String latitude, String longitude) {
        /**请求ID,上传位置*/
        short MID_UPLOAD_LOCATION_REQ = 2004;
        OutgoingPacket request = PacketFactory.create((byte) 4, MID_UPLOAD_LOCATION_REQ);
        request.writeString(province);
        request.writeString(city);
        request.writeString(district);
        request.writeString(address);
        request.writeString(latitude);
        request.writeString(longitude);
        AppLog.log("======上传位置请求数据=====" + "province:" + province + ",city:" + city + ",district:" + district
                + ",address:" + address + ",latitude:" + latitude + ",longitude:" + longitude);
        return request;
    }

    /**
     * Message 2010 has no payload.
     */
    public static OutgoingPacket buildLogoutRequest() {
        /**请求ID,退出登录*/
        short MID_LOGOUT_REQ = 2010;
        OutgoingPacket request = PacketFactory.create((byte) 4, MID_LOGOUT_REQ);
        AppLog.log("======退出登录=====");
        return request;
    }

    /**
     * Message 6004 sends only the amount as a long, unlike buildWithdrawRequest, which also
     * carries account details and a password.
     */
    public static OutgoingPacket buildExtractRequest(long money) {
        /**请求ID,申请提现*/
        short MID_C_EXTRACT_MONEY_REQ = 6004;
        OutgoingPacket request = PacketFactory.create((byte) 4, MID_C_EXTRACT_MONEY_REQ);
        request.writeLong(money);
        AppLog.log("======申请提现请求数据=====" + "extractMoney:" + money);
        return request;
    }

    /**
     * Message 6008 carries the pay password as its only field, and the log masks it.
     */
    public static OutgoingPacket buildSetPayPasswordRequest(String password) {
        /** 请求ID,设置支付密码请求 */
        short MID_SET_PAY_PSWORD_REQ = 6008;
        OutgoingPacket request = PacketFactory.create((byte) 4, MID_SET_PAY_PSWORD_REQ);
        request.writeString(password);
        AppLog.log("======设置支付密码请求数据=====" + "password:" + "******");
        return request;
    }

    /**
     * Message 3020 sends latitude and then longitude as strings.
     */
    public static OutgoingPacket buildUnreadOrdersRequest(String latitude, String longitude) {
        /** 请求ID,获取未读订单 */
        short MID_C_ORDER_LIST_NOT_ACCEPT_REQ = 3020;
        OutgoingPacket request = PacketFactory.create((byte) 4, MID_C_ORDER_LIST_NOT_ACCEPT_REQ);
        request.writeString(latitude);
        request.writeString(longitude);
        AppLog.log("======获取未读订单=====" + "latitude:" + latitude + ",longitude:" + longitude);
        return request;
    }

    /**
     * Message 2017 has no payload.
     */
    public static OutgoingPacket buildImageDownloadUrlRequest() {
        /** 请求ID 获取图片下载地址 */
        short MID_GET_IMAGE_DOWNLOADURL_REQ = 2017;
        OutgoingPacket request = PacketFactory.create((byte) 4, MID_GET_IMAGE_DOWNLOADURL_REQ);
        AppLog.log("======获取图片下载地址=====");
        return request;
    }

    /**
     * Message 6007 takes one long identifier for the withdrawal being tracked.
     */
    public static OutgoingPacket buildExtractProgressRequest(long id) {
        /**请求ID,提现进度*/
        short MID_EXTRACT_PROGRESS_REQ = 6007;
        OutgoingPacket request = PacketFactory.create((byte) 4, MID_EXTRACT_PROGRESS_REQ);
        request.writeLong(id);
        AppLog.log("======提现进度=====" + "id:" + id);
        return request;
    }

    /**
     * Message 2009 sends the referrer's phone as a single string.
     */
    public static OutgoingPacket buildSetReferrerRequest(String userPhone) {
        /** 请求ID  设置推荐人请求*/
        short MID_SET_REFERRER_REQ = 2009;
        OutgoingPacket request = PacketFactory.create((byte) 4, MID_SET_REFERRER_REQ);
        request.writeString(userPhone);
        AppLog.log("======设置推荐人======" + "userPhone" + userPhone);
        return request;
    }

    /**
     * Message 6006 has no payload.
     */
    public static OutgoingPacket buildWalletPageRequest() {
        /** 请求ID,我的钱包 */
        short MID_WALLET_PAGE_REQ = 6006;
        OutgoingPacket request = PacketFactory.create((byte) 4, MID_WALLET_PAGE_REQ);
        AppLog.log("======我的钱包=====");
        return request;
    }

    /**
     * Message 3023 sends only the order ID.
     */
    public static OutgoingPacket buildOrderSignUpRequest(long orderId) {
        /** 请求ID,订单报名 */
        short MID_ORDER_SIGNUP_REQ = 3023;
        OutgoingPacket request = PacketFactory.create((byte) 4, MID_ORDER_SIGNUP_REQ);
        request.writeLong(orderId);
        AppLog.log("======订单报名=====" + "orderId:" + orderId);
        return request;
    }

    /**
     * Message 2020 sends the city code string as its only field.
     */
    public static OutgoingPacket buildAdInfoRequest(String cityCode) {
        /**请求ID*/
        short MID_AD_MESSAGE_REQ = 2020;
        OutgoingPacket request = PacketFactory.create((byte) 4, MID_AD_MESSAGE_REQ);
        request.writeString(cityCode);
        AppLog.log("======获取广告信息=====" + "cityCode:" + cityCode);
        return request;
    }

    /**
     * Message 4004 has no payload.
     */
    public static OutgoingPacket buildTaskListRequest() {
        /** 请求ID 新版获取任务列表 */
        short MID_C_NEW_TASK_LIST_REQ = 4004;
        OutgoingPacket request = PacketFactory.create((byte) 4, MID_C_NEW_TASK_LIST_REQ);
        AppLog.log("======新版获取任务列表=====");
        return request;
    }

    /**
     * Message 3025 sends the order ID. Messages 3008, 3023 and 3025 share this single-long layout
     * and differ only by message ID.
     */
    public static OutgoingPacket buildOrderInfoRequest(long orderId) {
        /** 请求ID  获取订单信息 */
        short MID_C_ORDER_INFO_REQ = 3025;
        OutgoingPacket request = PacketFactory.create((byte) 4, MID_C_ORDER_INFO_REQ);
        request.writeLong(orderId);
        AppLog.log("======获取订单信息=====" + "orderId:" + orderId);
        return request;
    }
}
