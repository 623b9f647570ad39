// Stand-in for the app's backend (test tree): the records it keeps in memory.
package stubs.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The backend's state records. Fields are public so that a test can read them or set up a case;
 * change them while holding the Backend's lock when the app is connected.
 */
public final class Model {

    private Model() {
    }

    /** A driver account. */
    public static class User {
        public long id;
        public String phone, password, name = "", carNumber = "", referrer = "", areaCode = "";
        /** -1 = not chosen yet. */
        public byte carType = -1;
        public int carFeatures;
        /** 1 = checked and allowed to take orders, 0 = not yet. */
        public byte state;
        /** 1 = registered but the profile (car) is not completed yet. */
        public byte beforeUser;
        public byte vip;
        /** Photos by kind: 0 head, 2 vehicle licence, 3 driver's licence, 4 truck. */
        public final Map<Integer, Photo> photos = new HashMap<>();
        public String payPassword;
        /** Wallet balance in yuan. */
        public long balance;
        public boolean onDuty;
        public String province = "", city = "", district = "", address = "", lat = "", lng = "";
        /** The transfer account set with 6002 (null = none) and every account used so far. */
        public Account account;
        public final List<Account> accounts = new ArrayList<>();
        public final List<String> feedback = new ArrayList<>();
    }

    /** An uploaded photo and its review state (0 passed, 1 waiting, 2 refused, 3 not uploaded). */
    public static class Photo {
        public byte state = 3;
        public int version;
        public byte[] data;
        public String url = "";
    }

    /** A withdrawal target. type: 0 Alipay, 1 bank card, 2 other. */
    public static class Account {
        public byte type;
        public String typeName = "", name = "", number = "";

        boolean same(Account a) {
            return a.type == type && a.typeName.equals(typeName) && a.name.equals(name) && a.number.equals(number);
        }
    }

    /** A dated state change (order timeline, withdrawal progress). */
    public static class Step {
        public final byte state;
        public final String time;

        Step(int state, String time) {
            this.state = (byte) state;
            this.time = time;
        }
    }

    /**
     * An order published by a consignor. status: 0 open, 1 taken, 2 cancelled, 4 set off,
     * 5 arrived, 6 completed. wait = 0: the first driver to grab takes it; wait > 0: drivers sign
     * up and the consignor chooses one.
     */
    public static class Order {
        public long id;
        public String from = "", fromContact = "", fromPhone = "", to = "", toContact = "", toPhone = "";
        public String startLat = "", startLng = "", targetLat = "", targetLng = "";
        public int price;
        /** "立即用车" (now) or the booked time as text; apptAt is the booked time in ms. */
        public String apptTime = "立即用车";
        public long apptAt, sendTime, doneAt;
        public byte carType;
        public int service;
        public String mark = "", valueRate = "";
        public int popUp = 30, wait;
        public byte status;
        /** The driver who took it (0 = none) and the one the consignor assigned it to. */
        public long driverId, assignedTo, consignorId;
        public final Set<Long> signups = new LinkedHashSet<>();
        public final Set<Long> pushedTo = new HashSet<>();
        public final List<Step> times = new ArrayList<>();
        /** The driver's rating of the consignor, and the consignor's grade of the driver. */
        public int driverStars;
        public String driverEval = "", driverEvalTime = "";
        public short grade;
        public int complaintId;
        public String complaint = "";
        public byte isPay, payType;

        /** 0 none, 1 consignor rated, 2 driver rated, 3 both (the app's EvaluateType). */
        public byte evaluateStatus() {
            return (byte) ((grade > 0 ? 1 : 0) | (driverStars > 0 ? 2 : 0));
        }
    }

    /** A withdrawal. state: 0 waiting, 1 approved, 2 refused (refunded), 3 paid. */
    public static class Withdrawal {
        public long id, driverId, amount, time;
        public byte state;
        public Account to;
        public final List<Step> progress = new ArrayList<>();
    }

    /** A task: complete {@code target} orders. */
    public static class Task {
        public int id, target;
        public String name, description;
    }

    /** An advertisement shown on the main screen of drivers in {@code city} ("" = everywhere). */
    public static class Ad {
        public int id;
        public String city, name, page;
    }

    /** A GPS track uploaded over HTTP. Each point is {orbitTime, latitude, longitude}. */
    public static class Track {
        public String orderId, version;
        public final List<String[]> points = new ArrayList<>();
    }
}
