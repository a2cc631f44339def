// Stand-in for the app's backend: its in-memory data. Field names of the nested classes are the JSON keys.
package server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class State {
    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final Map<String, User> tokens = new HashMap<>();
    /** "phone#type" -> code */
    public final Map<String, String> smsCodes = new HashMap<>();
    public final Map<String, String> lastSms = new HashMap<>();
    public final Map<Integer, Order> orders = new LinkedHashMap<>();
    public final List<GiftCoupon> giftCoupons = new ArrayList<>();
    public final List<Advert> adverts = new ArrayList<>();
    public final List<Driver> drivers = new ArrayList<>();
    public final List<String[]> feedbacks = new ArrayList<>();
    public final List<String[]> complaints = new ArrayList<>();
    /** uploaded files by path on this server */
    public final Map<String, byte[]> files = new HashMap<>();

    public int latestVersionCode = 1;
    public String latestVersionName = "1.0";
    public boolean latestRequired;
    public String updateDescription = "修复已知问题";
    public String servicePhone = "4000000000";
    public String emergencyCalling = "110";
    public String serviceId = "2";
    public String withdrawSwitch = "open";
    public String timSwitch = "open";
    public String faceSwitch = "close";
    /** api/app/guide type -> image path on this server */
    public final Map<Integer, String> guideImages = new HashMap<>();

    private int ids = 1000;

    public State() {
        drivers.add(new Driver(9001, "张师傅", "13900000001", "陕A12345", "大众", "白色", "4.9"));
        guideImages.put(3, "img/splash.png");
    }

    public int nextId() {
        return ++ids;
    }

    public User userByPhone(String phone) {
        for (User u : users.values()) if (u.mobile_phone.equals(phone)) return u;
        return null;
    }

    public User newUser(String phone) {
        User u = new User();
        u.id = nextId();
        u.mobile_phone = phone;
        u.nickname = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        users.put(u.id, u);
        return u;
    }

    public static class User {
        public int id;
        public String nickname;
        public String mobile_phone;
        public String avatar = "";
        public int gender;
        public int grade = 1;
        public String age = "";
        public String signature = "";
        public String hometown = "";
        public String hobby = "";
        public String profession = "";
        public String wx_openid = "";
        public String wx_nickname = "";
        public String ali_userid = "";
        public String ali_nickname = "";
        public String real_name = "";
        public int autonym;
        public List<Address> common_address;
        public transient String password;
        public transient String id_card;
        public transient BigDecimal balance = BigDecimal.ZERO;
        public transient BigDecimal put_balance = BigDecimal.ZERO;
        public transient Address home;
        public transient Address company;
        public final transient List<Card> cards = new ArrayList<>();
        public final transient List<Coupon> coupons = new ArrayList<>();
        public final transient Set<Integer> receivedGifts = new HashSet<>();
        public final transient List<Contact> contacts = new ArrayList<>();
        public final transient List<Message> messages = new ArrayList<>();
        public final transient List<Record> records = new ArrayList<>();

        /** index 0 home, 1 company; an unset home before a set company is an empty entry */
        public List<Address> addresses() {
            List<Address> l = new ArrayList<>();
            if (home != null || company != null) l.add(home != null ? home : new Address(0, "", "", "", ""));
            if (company != null) l.add(company);
            return l;
        }
    }

    public static class Address {
        public int type;
        public String address, lat, lon, adCode;

        public Address(int type, String address, String lat, String lon, String adCode) {
            this.type = type;
            this.address = address;
            this.lat = lat;
            this.lon = lon;
            this.adCode = adCode;
        }
    }

    public static class Card {
        public int id;
        public String username, bank_card, bank_card_type, phone, city;
        public transient String bank_name;
    }

    public static class Coupon {
        public int id;
        public String name;
        public long start_at, end_at;
        public int type;
        public String value;
        public int service_type = 2;
        public String use_limit, use_date;
    }

    public static class GiftCoupon {
        public int id;
        public String name, value, limit;
        public int type;

        public GiftCoupon(int id, String name, String value, String limit, int type) {
            this.id = id;
            this.name = name;
            this.value = value;
            this.limit = limit;
            this.type = type;
        }
    }

    public static class Advert {
        public String img, url, name;

        public Advert(String img, String url, String name) {
            this.img = img;
            this.url = url;
            this.name = name;
        }
    }

    public static class Contact {
        public int id;
        public String contact_name, contact_mobile;
        public int checked;
    }

    public static class Message {
        public int id, type;
        public String title, content;
        public long created_at = System.currentTimeMillis();
        public int is_read;

        public Message(int id, int type, String title, String content) {
            this.id = id;
            this.type = type;
            this.title = title;
            this.content = content;
        }
    }

    /** wallet record: type 1 income, 2 expense, 3 withdrawal; state 0 audit, 1 ok, 2 fail */
    public static class Record {
        public String title;
        public long created_at = System.currentTimeMillis();
        public int type, state;
        public String amount, details, order_sn;

        public Record(String title, int type, int state, String amount, String details, String orderSn) {
            this.title = title;
            this.type = type;
            this.state = state;
            this.amount = amount;
            this.details = details;
            this.order_sn = orderSn;
        }
    }

    public static class Driver {
        public int driver_id;
        public String nickname, mobile_phone, avatar = "", car_number, car_brand, car_color, score;
        public String lat = "", lon = "";

        public Driver(int id, String name, String phone, String plate, String brand, String color, String score) {
            driver_id = id;
            nickname = name;
            mobile_phone = phone;
            car_number = plate;
            car_brand = brand;
            car_color = color;
            this.score = score;
        }
    }

    public static class Order {
        public int id, uid, state, serviceType = 2, isPooling, seatNum, couponId, carType, isAppointment, isInform;
        public boolean friendshake, scan, paid;
        public String price = "0", thankFee = "0", startTime, cityCode, adcode;
        public long createdAt = System.currentTimeMillis();
        public String originLat, originLon, originAddress;
        public String destLat, destLon, destAddress, destCityCode, destAdcode;
        public String changeName, changeMobile, placeOrderAddress, placeOrderLat, placeOrderLon;
        public String driverUserId, remark, tollFlag, offerDistance, offerDuration, offerPrice;
        public int payCode;
        public Driver driver;
        /** the driver's evaluation of the finished order */
        public Integer evalScore;
        public String evalLabel, evalContent;
    }
}
