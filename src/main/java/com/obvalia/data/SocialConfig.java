package com.obvalia.data;

/**
 * The share and sign-in channels the app offers.
 */
public class SocialConfig {

    public enum SocialType {
        kAll(0),
        kWeiXin(1),
        kWeiXinCircle(2),
        kQQ(3),
        kQzone(4),
        kSina(5),
        kSystem(6),
        kWeCom(7),
        kFaceBook(8),
        kMessenger(9),
        kTwitter(10);

        private final int value;

        SocialType(int value) {
            this.value = value;
        }

        /**
         * The channel's number, as web pages send it.
         */
        public int getValue() {
            return value;
        }

        /**
         * kAll for a number that names no channel.
         */
        public static SocialType fromValue(int value) {
            for (SocialType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return kAll;
        }
    }
}
