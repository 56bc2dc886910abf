package com.zalnoria.phone.bean;

import java.util.List;

/**
 * 游戏列表(game.php)的应答
 */
public class AppBean {

    private List<Bean> data;

    public List<Bean> getData() {
        return data;
    }

    public static class Bean {

        private int id;

        private String gamekey;

        private String gamename;

        private String introduction;

        /**
         * 安装后可获得的免费天数
         */
        private int freeday;

        private String picturesite;

        private String gamesite;

        private String app_id;

        public int getId() {
            return id;
        }

        public String getGamekey() {
            return gamekey;
        }

        public String getGamename() {
            return gamename;
        }

        public String getIntroduction() {
            return introduction;
        }

        public int getFreeday() {
            return freeday;
        }

        public String getPicturesite() {
            return picturesite;
        }

        public String getGamesite() {
            return gamesite;
        }

        public String getApp_id() {
            return app_id;
        }
    }
}
