/*
 * Reads and writes the wallet's account, account name, account type and type name, balance and
 * bank name through the shared PreferenceStore singleton, using one fixed key for each value.
 * Getters fall back to an empty string, 0 or 0L when a key has never been written, and each setter
 * commits its value straight away. The class keeps no state of its own, so every call goes to the
 * store.
 */
package com.meltelix.tchy.consignee.bean.socketBeans;

import com.meltelix.tchy.consignee.util.PreferenceStore;

public class WalletSession {
    public static String getAccount() {
        return PreferenceStore.getInstance().getString("wallet_account", "");
    }

    public static String getAccountName() {
        return PreferenceStore.getInstance().getString("wallet_account_name", "");
    }

    /**
     * Returns 0 when nothing has been stored, which callers cannot tell apart from a stored 0.
     */
    public static int getAccountType() {
        return PreferenceStore.getInstance().getInt("wallet_account_type", 0);
    }

    public static String getAccountTypeName() {
        return PreferenceStore.getInstance().getString("wallet_account_type_name", "");
    }

    public static long getBalance() {
        return PreferenceStore.getInstance().getLong("wallet_balance", 0L);
    }

    /**
     * The getter and setSetBankName share the key wallet_bank_typ, so renaming it in one place
     * without the other would split them onto different keys.
     */
    public static String getSetBankName() {
        return PreferenceStore.getInstance().getString("wallet_bank_typ", "");
    }

    public static void setAccount(String account) {
        PreferenceStore.getInstance().commitString("wallet_account", account);
    }

    public static void setAccountName(String account) {
        PreferenceStore.getInstance().commitString("wallet_account_name", account);
    }

    /**
     * The byte argument widens to int before it is stored, so a byte of -1 is stored and read back
     * as -1, and only values from -128 to 127 can pass through this method.
     */
    public static void setAccountType(byte accountType) {
        PreferenceStore.getInstance().commitInt("wallet_account_type", accountType);
    }

    public static void setAccountTypeName(String accountType) {
        PreferenceStore.getInstance().commitString("wallet_account_type_name", accountType);
    }

    public static void setBalance(long balance) {
        PreferenceStore.getInstance().commitLong("wallet_balance", balance);
    }

    public static void setSetBankName(String bankName) {
        PreferenceStore.getInstance().commitString("wallet_bank_typ", bankName);
    }


}
