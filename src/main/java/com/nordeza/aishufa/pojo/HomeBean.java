/*
 * Holds the aipencil part of a home response: whether the user is VIP and a VIP expiration time.
 * The expiration time is typed Object, so callers must check its runtime type before use; the
 * sample in the comments shows it null. isVip defaults to false when unset.
 */
package com.nordeza.aishufa.pojo;

public class HomeBean {

    /**
     * aipencil : {"is_vip":false,"vip_expiration_time":null}
     */

    private AipencilBean aipencil;

    public AipencilBean getAipencil() {
        return aipencil;
    }

    public void setAipencil(AipencilBean aipencil) {
        this.aipencil = aipencil;
    }

    public static class AipencilBean {
        /**
         * is_vip : false
         * vip_expiration_time : null
         */

        private boolean isVip;
        private Object vip_expiration_time;

        public boolean isIsVip() {
            return isVip;
        }

        public void setIsVip(boolean isVip) {
            this.isVip = isVip;
        }

        public Object getVip_expiration_time() {
            return vip_expiration_time;
        }

        public void setVip_expiration_time(Object vip_expiration_time) {
            this.vip_expiration_time = vip_expiration_time;
        }
    }
}
