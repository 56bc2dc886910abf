package com.zalnoria.phone.bean;

import java.util.List;

/**
 * 漏接电话列表(appquery.php)的应答
 */
public class PhoneBean {

    private List<Bean> data;

    public List<Bean> getData() {
        return data;
    }

    public static class Bean {

        private int id;

        private String name;

        /**
         * 用户(被叫)号码
         */
        private String phonenumber;

        /**
         * 来电号码
         */
        private String dialing;

        private String calltime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhonenumber() {
            return phonenumber;
        }

        public void setPhonenumber(String phonenumber) {
            this.phonenumber = phonenumber;
        }

        public String getDialing() {
            return dialing;
        }

        public void setDialing(String dialing) {
            this.dialing = dialing;
        }

        public String getCalltime() {
            return calltime;
        }

        public void setCalltime(String calltime) {
            this.calltime = calltime;
        }
    }
}
