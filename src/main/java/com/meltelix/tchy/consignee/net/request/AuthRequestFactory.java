/*
 * Builds the outgoing packets for account access before login: verification codes, login, password
 * reset and registration. Each static method creates a type 2 packet with a fixed message ID and
 * writes its fields in a set order, which the receiving side must read in the same order. It then
 * logs the values with any password masked and returns the packet unsent for the caller to
 * transmit.
 */
package com.meltelix.tchy.consignee.net.request;

import com.meltelix.tchy.consignee.protocol.OutgoingPacket;
import com.meltelix.tchy.consignee.protocol.PacketFactory;
import com.meltelix.tchy.consignee.util.CommonUtils;
import com.meltelix.tchy.consignee.util.log.AppLog;

public class AuthRequestFactory {
    /**
     * Message 1009: the payload is the phone string followed by optFlag as a short, which the log
     * labels as the SMS type.
     */
    public static OutgoingPacket buildVerifyCodeRequest(String telephone, short optFlag) {
        /* 请求ID 获取验证码 */
        short MID_VERIFY_CODE_REQ = 1009;
        OutgoingPacket request = PacketFactory.create((byte) 2, MID_VERIFY_CODE_REQ);
        request.writeString(telephone);
        request.writeShort(optFlag);
        AppLog.log("======获取验证码=====" + "mobile:" + telephone + ",smsType:" + optFlag);
        return request;
    }

    /**
     * Message 1001 writes the phone, password and version name as strings, the version code as an
     * int and the client type as one byte. It then appends the device brand, which comes from
     * CommonUtils rather than a parameter, so the payload has six fields for five arguments.
     */
    public static OutgoingPacket buildLoginRequest(String telephone, String password, String versionName, int versionCode, byte clientType) {
        /** 登录请求ID */
        short MID_LOGIN_REQ = 1001;
        OutgoingPacket request = PacketFactory.create((byte) 2, MID_LOGIN_REQ);
        request.writeString(telephone);
        request.writeString(password);
        request.writeString(versionName);
        request.writeInt(versionCode);
        request.writeByte(clientType);
        request.writeString(CommonUtils.getDeviceBrand());
        AppLog.log("======登录请求数据=====" + "userName:" + telephone + ",password:" + "******" + ",clientVersion:"
                + versionName + ",channelId:" + versionCode + ",clientType:" + clientType + ",brand:" + CommonUtils.getDeviceBrand());
        return request;
    }


    /**
     * Message 1004: the phone, new password and captcha are written as three strings, and only the
     * password is masked in the log.
     */
    public static OutgoingPacket buildResetPasswordRequest(String telephone, String password, String captcha) {
        /** 请求ID 忘记密码 */
        short MID_RESETPASSWORD_REQ = 1004;
        OutgoingPacket request = PacketFactory.create((byte) 2, MID_RESETPASSWORD_REQ);
        request.writeString(telephone);
        request.writeString(password);
        request.writeString(captcha);
        AppLog.log("======忘记密码请求参数=====" + "userName:" + telephone + ",newPassword:" + "******" + ",vericode:" + captcha);
        return request;
    }

    /**
     * Message 1003 uses the same phone-plus-short layout as buildVerifyCodeRequest, but it takes
     * optFlag as an int and hands that int to writeShort.
     */
    public static OutgoingPacket buildSmsCodeRequest(String telephone, int optFlag) {
        /** 获取验证码请求 */
        short MID_SMS_CODE_REQ = 1003;
        OutgoingPacket request = PacketFactory.create((byte) 2, MID_SMS_CODE_REQ);
        request.writeString(telephone);
        request.writeShort(optFlag);
        AppLog.log("======获取验证码请求参数=====" + "mobileNumber:" + telephone + ",smsType:" + optFlag);
        return request;
    }

    /**
     * Message 1000 writes all twelve arguments in parameter order: four ints (userType, flagSex,
     * versionCode, flagClientType) among eight strings. Reordering the parameters or the writes
     * changes the wire layout.
     */
    public static OutgoingPacket buildRegisterRequest(int userType, String userName, String password, String ext2,
                                                      String mobile, String ext4, int flagSex, String referrer, String versionName,
                                                      int versionCode, int flagClientType, String areaCode) {
         /*用户注册 */
        short MID_REGISTER_REQ = 1000;
        OutgoingPacket request = PacketFactory.create((byte) 2, MID_REGISTER_REQ);
        request.writeInt(userType);
        request.writeString(userName);
        request.writeString(password);
        request.writeString(ext2);
        request.writeString(mobile);
        request.writeString(ext4);
        request.writeInt(flagSex);
        request.writeString(referrer);
        request.writeString(versionName);
        request.writeInt(versionCode);
        request.writeInt(flagClientType);
        request.writeString(areaCode);
        AppLog.log("======用户注册请求参数=====" + "userType:" + userType + ",userName:" + userName + ",password:" + "******"
                + ",mobileNumber:" + mobile + ",sex:" + flagSex + ",recommendUserMobileNumber:" + referrer
                + ",clientVersion:" + versionName + ",clientType:" + versionCode + ",deviceType:" + flagClientType + ",areaCode:" + areaCode);
        return request;
    }
}
