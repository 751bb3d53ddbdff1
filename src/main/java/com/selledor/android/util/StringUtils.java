/*
 * Collects static, stateless string helpers: emptiness and equality checks, URL encoding and
 * decoding, MD5 hex digests, RSA encryption with a Base64 public key, email validation, and
 * lookups of app resource arrays by country code or height value. Checked failures in the encoding
 * and crypto helpers are caught and logged, and the method then returns a fallback value: an empty
 * string, false, or the unchanged input. urlDecodeIfNeeded depends on isUrlEncodingNeeded, and
 * formatHeight depends on indexOfIgnoreCase and on the init entity from AccountManager.
 * DeviceInfo2 uses isEmpty and isSameIgnoreCase from here.
 */
package com.selledor.android.util;

import android.content.Context;
import android.util.Base64;

import com.selledor.android.manager.AccountManager;
import com.sweetringplus.android.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * String related utilities
 */
public abstract class StringUtils {

    /**
     * Decodes as UTF-8 only when isUrlEncodingNeeded says decoding changes the value; otherwise it
     * returns the input unchanged. Examples: "a%20b" becomes "a b" and "plain" stays "plain". A
     * malformed "50%" is also returned as is, because the check catches the decoding error and
     * reports false.
     */
    public static String urlDecodeIfNeeded(String toBeDecode) {
        String decoded = toBeDecode;
        if (isUrlEncodingNeeded(toBeDecode)) {
            try {
                decoded = URLDecoder.decode(toBeDecode, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return decoded;
    }

    /**
     * Decodes the Base64 text into an X.509 public key, encrypts the UTF-8 bytes of the text with
     * RSA and PKCS#1 v1.5 padding, and returns the ciphertext as single-line Base64. Any listed
     * checked failure returns "", so callers must treat "" as failure. PKCS#1 padding limits the
     * input to the key size in bytes minus 11, e.g. 245 bytes for a 2048-bit key. Longer text
     * fails with IllegalBlockSizeException and yields "".
     */
    public static String encryptRsa(String unencryptedText, String publicKeyText) {
        try {
            byte[] publicKeyBytes = Base64.decode(publicKeyText.getBytes("UTF-8"), Base64.DEFAULT);
            X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(publicKeyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = keyFactory.generatePublic(publicKeySpec);

            // PKCS#1 v1.5 encryption padding is randomized, so encrypting the same text twice
            // gives different output.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);

            return Base64.encodeToString(cipher.doFinal(unencryptedText.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException | InvalidKeySpecException | NoSuchPaddingException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * When the account's init entity reports height unit type 2, it finds defaultValue in
     * height_value_list and returns the entry at the same index of height_key_list; otherwise it
     * appends "cm" to the value. The two arrays must share order and length. A value not in the
     * list, or an empty one, maps to index 0 and so to the first key.
     */
    public static String formatHeight(Context context, String defaultValue) {
        // A missing init entity counts as not type 2, so the "cm" branch is used.
        boolean isImperialUnit = AccountManager.getInstance().getInitEntity() != null && AccountManager.getInstance().getInitEntity().getHeightUnitType() == 2;

        if (isImperialUnit) {
            String[] keyList = context.getResources().getStringArray(R.array.height_key_list);
            return keyList[indexOfIgnoreCase(defaultValue, context.getResources().getStringArray(R.array.height_value_list))];
        } else {
            return defaultValue + "cm";
        }
    }

    /**
     * Maps an exact, case-sensitive country code to its registration salary array resource. Null,
     * empty, lowercase or unlisted codes fall back to the USA list, and "GB" uses the uk list.
     * getSearchAnnualSalaryArray handles the same set of codes, so a new country needs a case in
     * both.
     */
    public static int getRegisterAnnualSalaryArray(String countryCode) {
        if (StringUtils.isEmpty(countryCode)) {
            return R.array.register_usa_annual_salary_list;
        }

        switch (countryCode) {
            case "CN":
                return R.array.register_cn_annual_salary_list;
            case "GB":
                return R.array.register_uk_annual_salary_list;
            case "TW":
                return R.array.register_tw_annual_salary_list;
            case "SG":
                return R.array.register_sg_annual_salary_list;
            case "KR":
                return R.array.register_kr_annual_salary_list;
            case "JP":
                return R.array.register_jp_annual_salary_list;
            case "IT":
                return R.array.register_it_annual_salary_list;
            case "IN":
                return R.array.register_in_annual_salary_list;
            case "HK":
                return R.array.register_hk_annual_salary_list;
            case "FR":
                return R.array.register_fr_annual_salary_list;
            case "DE":
                return R.array.register_de_annual_salary_list;
            case "CA":
                return R.array.register_ca_annual_salary_list;
            case "AU":
                return R.array.register_au_annual_salary_list;
            case "VN":
                return R.array.register_vn_annual_salary_list;
            case "TR":
                return R.array.register_tr_annual_salary_list;
            case "PT":
                return R.array.register_pt_annual_salary_list;
            case "HN":
                return R.array.register_hn_annual_salary_list;
            case "EG":
                return R.array.register_eg_annual_salary_list;
            case "ES":
                return R.array.register_es_annual_salary_list;
            case "CO":
                return R.array.register_co_annual_salary_list;
            case "BR":
                return R.array.register_br_annual_salary_list;
            case "AR":
                return R.array.register_ar_annual_salary_list;
            case "ZA":
                return R.array.register_za_annual_salary_list;
            case "VE":
                return R.array.register_ve_annual_salary_list;
            case "TH":
                return R.array.register_th_annual_salary_list;
            case "PE":
                return R.array.register_pe_annual_salary_list;
            case "PA":
                return R.array.register_pa_annual_salary_list;
            case "MY":
                return R.array.register_my_annual_salary_list;
            case "MX":
                return R.array.register_mx_annual_salary_list;
            case "NZ":
                return R.array.register_nz_annual_salary_list;
            case "ID":
                return R.array.register_id_annual_salary_list;
            case "DO":
                return R.array.register_do_annual_salary_list;
            case "CL":
                return R.array.register_cl_annual_salary_list;
            case "UY":
                return R.array.register_uy_annual_salary_list;
            case "CR":
                return R.array.register_cr_annual_salary_list;
            case "DZ":
                return R.array.register_dz_annual_salary_list;
            case "BN":
                return R.array.register_bn_annual_salary_list;
            case "AO":
                return R.array.register_ao_annual_salary_list;
            case "AE":
                return R.array.register_ae_annual_salary_list;
            case "BE":
                return R.array.register_be_annual_salary_list;
            case "NL":
                return R.array.register_nl_annual_salary_list;
            case "MO":
                return R.array.register_mo_annual_salary_list;
            case "KN":
                return R.array.register_kn_annual_salary_list;
            case "JM":
                return R.array.register_jm_annual_salary_list;
            case "GT":
                return R.array.register_gt_annual_salary_list;
            case "KW":
                return R.array.register_kw_annual_salary_list;
            case "QA":
                return R.array.register_qa_annual_salary_list;
            case "TN":
                return R.array.register_tn_annual_salary_list;
            case "MA":
                return R.array.register_ma_annual_salary_list;
            case "BO":
                return R.array.register_bo_annual_salary_list;
            case "NI":
                return R.array.register_ni_annual_salary_list;
            case "PR":
                return R.array.register_pr_annual_salary_list;
            case "PY":
                return R.array.register_py_annual_salary_list;
            case "SV":
                return R.array.register_sv_annual_salary_list;
            default:
                return R.array.register_usa_annual_salary_list;
        }
    }

    /**
     * Same mapping as getRegisterAnnualSalaryArray but for the search salary arrays, e.g. "JP"
     * gives search_jp_annual_salary while "jp" gives search_usa_annual_salary.
     */
    public static int getSearchAnnualSalaryArray(String countryCode) {
        if (StringUtils.isEmpty(countryCode)) {
            return R.array.search_usa_annual_salary;
        }

        switch (countryCode) {
            case "CN":
                return R.array.search_cn_annual_salary;
            case "GB":
                return R.array.search_uk_annual_salary;
            case "TW":
                return R.array.search_tw_annual_salary;
            case "SG":
                return R.array.search_sg_annual_salary;
            case "KR":
                return R.array.search_kr_annual_salary;
            case "JP":
                return R.array.search_jp_annual_salary;
            case "IT":
                return R.array.search_it_annual_salary;
            case "IN":
                return R.array.search_in_annual_salary;
            case "HK":
                return R.array.search_hk_annual_salary;
            case "FR":
                return R.array.search_fr_annual_salary;
            case "DE":
                return R.array.search_de_annual_salary;
            case "CA":
                return R.array.search_ca_annual_salary;
            case "AU":
                return R.array.search_au_annual_salary;
            case "VN":
                return R.array.search_vn_annual_salary;
            case "TR":
                return R.array.search_tr_annual_salary;
            case "PT":
                return R.array.search_pt_annual_salary;
            case "HN":
                return R.array.search_hn_annual_salary;
            case "EG":
                return R.array.search_eg_annual_salary;
            case "ES":
                return R.array.search_es_annual_salary;
            case "CO":
                return R.array.search_co_annual_salary;
            case "BR":
                return R.array.search_br_annual_salary;
            case "AR":
                return R.array.search_ar_annual_salary;
            case "ZA":
                return R.array.search_za_annual_salary;
            case "VE":
                return R.array.search_ve_annual_salary;
            case "TH":
                return R.array.search_th_annual_salary;
            case "PE":
                return R.array.search_pe_annual_salary;
            case "PA":
                return R.array.search_pa_annual_salary;
            case "MY":
                return R.array.search_my_annual_salary;
            case "MX":
                return R.array.search_mx_annual_salary;
            case "NZ":
                return R.array.search_nz_annual_salary;
            case "ID":
                return R.array.search_id_annual_salary;
            case "DO":
                return R.array.search_do_annual_salary;
            case "CL":
                return R.array.search_cl_annual_salary;
            case "UY":
                return R.array.search_uy_annual_salary;
            case "CR":
                return R.array.search_cr_annual_salary;
            case "DZ":
                return R.array.search_dz_annual_salary;
            case "BN":
                return R.array.search_bn_annual_salary;
            case "AO":
                return R.array.search_ao_annual_salary;
            case "AE":
                return R.array.search_ae_annual_salary;
            case "BE":
                return R.array.search_be_annual_salary;
            case "NL":
                return R.array.search_nl_annual_salary;
            case "MO":
                return R.array.search_mo_annual_salary;
            case "KN":
                return R.array.search_kn_annual_salary;
            case "JM":
                return R.array.search_jm_annual_salary;
            case "GT":
                return R.array.search_gt_annual_salary;
            case "KW":
                return R.array.search_kw_annual_salary;
            case "QA":
                return R.array.search_qa_annual_salary;
            case "TN":
                return R.array.search_tn_annual_salary;
            case "MA":
                return R.array.search_ma_annual_salary;
            case "BO":
                return R.array.search_bo_annual_salary;
            case "NI":
                return R.array.search_ni_annual_salary;
            case "PR":
                return R.array.search_pr_annual_salary;
            case "PY":
                return R.array.search_py_annual_salary;
            case "SV":
                return R.array.search_sv_annual_salary;
            default:
                return R.array.search_usa_annual_salary;
        }
    }

    /**
     * Form-encodes with URLEncoder, so a space becomes "+" and '/' becomes "%2F"; returns "" only
     * if UTF-8 is reported unsupported.
     */
    public static String urlEncode(String userInfo) {
        try {
            return URLEncoder.encode(userInfo, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Linear, case-insensitive search that returns the first matching index. An empty target and a
     * missing value both return 0, the same result as a match at index 0; formatHeight relies on
     * this to default to the first entry. Null array entries never match.
     */
    public static int indexOfIgnoreCase(String targetString, String[] values) {
        if (isEmpty(targetString)) {
            return 0;
        }

        for (int i = 0; i < values.length; i++) {
            if (targetString.equalsIgnoreCase(values[i])) {
                return i;
            }
        }

        return 0;
    }

    /**
     * Hashes the string's bytes in the platform default charset and returns 32 lowercase hex
     * characters.
     */
    public static String md5Hex(String originalText) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(originalText.getBytes());
            byte messageDigest[] = md.digest();

            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < messageDigest.length; i++) {
                // The mask keeps the byte unsigned and the loop left-pads to two digits, e.g. 0x0F
                // gives "f" and then "0f", so every byte contributes exactly two characters.
                String hex = Integer.toHexString(0xFF & messageDigest[i]);
                while (hex.length() < 2) {
                    hex = "0" + hex;
                }
                builder.append(hex);
            }

            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * True when every argument is null or empty, and also when no arguments are passed.
     */
    public static boolean allEmpty(String... strings) {
        for (String string : strings) {
            if (!isEmpty(string)) {
                return false;
            }
        }

        return true;
    }

    /**
     * True only when at least one argument is given and none is null or empty, e.g. ("a", "b")
     * gives true, ("a", "") gives false, and an empty call gives false.
     */
    public static boolean anyNotEmpty(String... strings) {
        for (String string : strings) {
            if (isEmpty(string)) {
                return false;
            }
        }

        return strings.length != 0;
    }

    public static boolean isValidEmail(String value) {
        Pattern pattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
        Matcher matcher = pattern.matcher(value);
        return matcher.matches();
    }

    public static boolean isEmpty(String checkString) {
        // Treats null and "" as empty; a whitespace-only string is not empty.
        return checkString == null || checkString.length() == 0;
    }

    /**
     * Returns false if either side is null or empty, so two empty strings do not count as the
     * same, unlike with isEqual.
     */
    public static boolean isSameIgnoreCase(String text1, String text2) {
        if (isEmpty(text1) || isEmpty(text2)) {
            return false;
        }

        return text1.equalsIgnoreCase(text2);
    }

    /**
     * Case-sensitive and null-safe: two nulls are equal, a null and a text are not.
     */
    public static boolean isEqual(String text1, String text2) {
        return text1 == null ? text2 == null : text1.equals(text2);
    }

    public static boolean isFemale(String value) {
        // Accepts "f" or "female" in any case; null gives false because the literal is the
        // receiver.
        return "f".equalsIgnoreCase(value) || "female".equalsIgnoreCase(value);
    }

    public static boolean isMale(String value) {
        // Accepts "m" or "male" in any case; null gives false.
        return "m".equalsIgnoreCase(value) || "male".equalsIgnoreCase(value);
    }

    public static boolean isNotEmpty(String value) {
        // Always the exact negation of isEmpty.
        return value != null && value.length() != 0;
    }

    /**
     * Tests every character with Character.isDigit, which also accepts non-ASCII Unicode digits.
     * An empty string returns true, and a null argument throws NullPointerException.
     */
    public static boolean isDigitsOnly(String checkString) {
        boolean isDigitsOnly = true;

        for (int i = 0; i < checkString.length(); i++) {
            if (!Character.isDigit(checkString.charAt(i))) {
                isDigitsOnly = false;
            }
        }

        return isDigitsOnly;
    }

    // True when UTF-8 URL decoding changes the value.
    public static boolean isUrlEncodingNeeded(String value) {
        boolean isEncodingNeeded;

        // A malformed escape such as a lone "%" makes URLDecoder throw IllegalArgumentException,
        // which is reported as false. A "+" counts as encoded because it decodes to a space.
        try {
            isEncodingNeeded = !value.equals(URLDecoder.decode(value, "UTF-8"));
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return false;
        }

        return isEncodingNeeded;
    }
}
