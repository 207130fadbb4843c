package ru.gs.sscclient.arch.data.dto;

import com.google.gson.annotations.SerializedName;

/*
 * DTO для отправки на сервер при регистрации нового пользователя.
 */
public class RegistrationDataDTO {

    /**
     * Sent as 2 unless changed; no setter here alters it.
     */
    @SerializedName("status")
    Integer mStatus = 2;            // Статус.
    @SerializedName("fio")
    String mFio;                    // ФИО.
    @SerializedName("address")
    String mPostalAddress;         // Почтовый адрес.
    @SerializedName("email")
    String mEmail;                  // Email.
    @SerializedName("department_id")
    Integer mDepId;                 // ID отдела (подразделения).
    /**
     * The trailing comment says mobile logins carry a plus, while the generators below take the
     * phone number without it.
     */
    @SerializedName("login")
    String mLogin;                  // Логин (для мобилок - с плюсом, код и номер мобильного телефона).
    /**
     * The JSON key is "paswd", not "password"; renaming it changes the request the server
     * receives.
     */
    @SerializedName("paswd")
    String mPassword;               // Пароль


    public void setFio(String mFio) {
        this.mFio = mFio;
    }

    public void setPostalAddress(String postalAddress) {
        mPostalAddress = postalAddress;
    }

    public void setEmail(String mEmail) {
        this.mEmail = mEmail;
    }

    public void setDepId(Integer depId) {
        this.mDepId = depId;
    }

    public void setLogin(String login) {
        mLogin = login;
    }

    public void setPassword(String password) {
        mPassword = password;
    }


    /**
     * Генерирует заглушку для ФИО пользователя.
     * <p> Сейчас это "User_" + "телефон"
     *
     * @param phoneNumberWithoutPlus телефон пользователя без плюса.
     * @return заглушка для ФИО для запроса на регистрацию.
     */
    public static String generateGagForFullName(final String phoneNumberWithoutPlus) {
        return "User_" + phoneNumberWithoutPlus;
    }

    /**
     * Генерирует заглушку для Email пользователя.
     * <p> Сейчас это "User_" + "телефон" + "@t.t"
     *
     * @param phoneNumberWithoutPlus телефон пользователя без плюса.
     * @return заглушка для Email для запроса на регистрацию.
     */
    public static String generateGagForEmail(final String phoneNumberWithoutPlus) {
        return "User_" + phoneNumberWithoutPlus + "@t.t";
    }

}
