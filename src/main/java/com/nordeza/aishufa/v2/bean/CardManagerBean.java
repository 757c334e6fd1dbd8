/*
 * Holds card-management data as two lists, course cards and VIP cards, with plain getters and
 * setters and no other logic. A course card carries display settings as well as its own id, name,
 * type, picture and expiry fields: an upgrade button link, a text hint, and a text tip that can
 * open a popup. Each popup holds buttons, and each button can point to another popup, so popups
 * can chain to any depth. No field gets a default value, so any part that is never set stays null.
 */
package com.nordeza.aishufa.v2.bean;

import java.util.List;

public class CardManagerBean {


    /**
     * Both lists are null until set; nothing here substitutes an empty list.
     */
    private List<CourseCardBean> courseCard;
    private List<VipCardBean> vipCard;

    public List<CourseCardBean> getCourseCard() {
        return courseCard;
    }

    public void setCourseCard(List<CourseCardBean> courseCard) {
        this.courseCard = courseCard;
    }

    public List<VipCardBean> getVipCard() {
        return vipCard;
    }

    public void setVipCard(List<VipCardBean> vipCard) {
        this.vipCard = vipCard;
    }

    /**
     * Card number and amount are kept as strings, so anyone doing arithmetic on the amount must
     * parse it first.
     */
    public static class VipCardBean {

        private String manual;
        private String number;
        private String amount;

        public String getManual() {
            return manual;
        }

        public void setManual(String manual) {
            this.manual = manual;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }


        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }

    /**
     * Mixes public fields with private ones behind accessors; for the public fields, direct access
     * and the getter return the same value.
     */
    public static class CourseCardBean {
        public UpgradeUrl upgradeUrl;
        public TextTip textTip;
        public TextHint textHint;

        public UpgradeUrl getUpgradeUrl() {
            return upgradeUrl;
        }

        public void setUpgradeUrl(UpgradeUrl upgradeUrl) {
            this.upgradeUrl = upgradeUrl;
        }

        /**
         * Declared before its field title_pic, which Java allows within a class body.
         */
        public String getTitle_pic() {
            return title_pic;
        }

        public void setTitle_pic(String title_pic) {
            this.title_pic = title_pic;
        }

        private String id;
        private String name;
        private String type;
        private String title_pic;
        public String expiration_time;//过期时间
        public String cardId;//卡号
        /**
         * A stored flag that this class never works out from expiration_time, so the two can
         * disagree.
         */
        public boolean isExpired;//是否过期
        public boolean isGiveaway;//是否赠送

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }


        public String getExpiration_time() {
            return expiration_time;
        }

        public void setExpiration_time(String expiration_time) {
            this.expiration_time = expiration_time;
        }

        public String getCardId() {
            return cardId;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public boolean isExpired() {
            return isExpired;
        }

        /**
         * The setter name drops the "is", but it writes isExpired.
         */
        public void setExpired(boolean expired) {
            isExpired = expired;
        }

        public boolean isGiveaway() {
            return isGiveaway;
        }

        public void setGiveaway(boolean giveaway) {
            isGiveaway = giveaway;
        }

        public TextTip getTextTip() {
            return textTip;
        }

        public void setTextTip(TextTip textTip) {
            this.textTip = textTip;
        }

        public TextHint getTextHint() {
            return textHint;
        }

        public void setTextHint(TextHint textHint) {
            this.textHint = textHint;
        }


        /**
         * Only public fields and no accessors, like TextHint, TextTip and PopUpTip.
         */
        public static class UpgradeUrl{
            public String buttonTxt;
            public String linkUrl;
        }
        /**
         * Colors are plain strings here; nothing in this class parses or checks them.
         */
        public static class TextHint {
            public String background;
            public String color;
            public String value;
        }

        /**
         * Shares the field set of Buttons, and popUpTip stays null when the tip opens no popup.
         */
        public static class TextTip {
            public String action;
            public String backgroundColor;
            public String fontColor;
            public String fontWeight;
            public String primaryText;
            public String text;
            public String url;

            public PopUpTip popUpTip;

            /**
             * The buttons list may be null when no buttons are set.
             */
            public static class PopUpTip {
                public List<Buttons> buttons;
                public String content;
                public String desc;
                public String title;


                /**
                 * Of the nested types, only this one has accessors, one pair for each of its
                 * fields.
                 */
                public static class Buttons {
                    public String action;
                    public String backgroundColor;
                    public String fontColor;
                    public String fontWeight;
                    public String primaryText;
                    public String text;
                    public String url;



                    /**
                     * Typed as the enclosing PopUpTip, which makes popups recursive; code that
                     * walks the chain ends where this is null.
                     */
                    public PopUpTip popUpTip;
                    public String getBackgroundColor() {
                        return backgroundColor;
                    }

                    public void setBackgroundColor(String backgroundColor) {
                        this.backgroundColor = backgroundColor;
                    }

                    public String getPrimaryText() {
                        return primaryText;
                    }

                    public void setPrimaryText(String primaryText) {
                        this.primaryText = primaryText;
                    }


                    public PopUpTip getPopUpTip() {
                        return popUpTip;
                    }

                    public void setPopUpTip(PopUpTip popUpTip) {
                        this.popUpTip = popUpTip;
                    }

                    public String getAction() {
                        return action;
                    }

                    public void setAction(String action) {
                        this.action = action;
                    }

                    public String getText() {
                        return text;
                    }

                    public void setText(String text) {
                        this.text = text;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }

                    public String getFontColor() {
                        return fontColor;
                    }

                    public void setFontColor(String fontColor) {
                        this.fontColor = fontColor;
                    }

                    public String getFontWeight() {
                        return fontWeight;
                    }

                    public void setFontWeight(String fontWeight) {
                        this.fontWeight = fontWeight;
                    }

                }
            }
        }
    }
}
