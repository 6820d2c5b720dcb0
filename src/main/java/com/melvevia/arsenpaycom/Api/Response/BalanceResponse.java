/*
 * Pairs each balance String with a flag: balance with isBalance, uBalance with isUBalance,
 * bBalance with isBBalance, cBalance with isCBalance, idBalnace with isIDBalance, aepsBalnace with
 * isAEPSBalance, and packageBalnace with isPacakgeBalance. The flags are primitive booleans, so an
 * unset flag reads false and that wallet counts as absent unless the reply says otherwise.
 */
package com.melvevia.arsenpaycom.Api.Response;

/**
 * The wallet balances (as the server formats them) and which wallets the user has.
 */
public class BalanceResponse extends BasicResponse {
    private BalanceData balanceData;

    public BalanceData getBalanceData() {
        return balanceData;
    }

    /**
     * A static nested class, so it can exist without an enclosing BalanceResponse.
     */
    public static class BalanceData {
        /**
         * Balances stay as the text the reply sends, so they can be handed to BalanceType's String
         * amount without conversion.
         */
        private String balance;
        private String uBalance;
        private String bBalance;
        private String cBalance;
        private String idBalnace;
        private String aepsBalnace;
        private String packageBalnace;
        private boolean isBalance;
        private boolean isUBalance;
        private boolean isBBalance;
        private boolean isCBalance;
        private boolean isIDBalance;
        private boolean isAEPSBalance;
        private boolean isPacakgeBalance;

        public String getBalance() {
            return balance;
        }

        /**
         * getuBalance, getbBalance and getcBalance keep the field's lower-case first letter after
         * get.
         */
        public String getuBalance() {
            return uBalance;
        }

        public String getbBalance() {
            return bBalance;
        }

        public String getcBalance() {
            return cBalance;
        }

        public String getIdBalnace() {
            return idBalnace;
        }

        public String getAepsBalnace() {
            return aepsBalnace;
        }

        public String getPackageBalnace() {
            return packageBalnace;
        }

        /**
         * The flag getters use getIs rather than is and return a primitive boolean, so an unset
         * flag reads false.
         */
        public boolean getIsBalance() {
            return isBalance;
        }

        public boolean getIsUBalance() {
            return isUBalance;
        }

        public boolean getIsBBalance() {
            return isBBalance;
        }

        public boolean getIsCBalance() {
            return isCBalance;
        }

        public boolean getIsIDBalance() {
            return isIDBalance;
        }

        public boolean getIsAEPSBalance() {
            return isAEPSBalance;
        }

        public boolean getIsPacakgeBalance() {
            return isPacakgeBalance;
        }
    }
}
