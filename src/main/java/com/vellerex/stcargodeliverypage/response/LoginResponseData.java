/*
 * Gson fills these fields by matching JSON keys to the snake_case field names, so renaming a field
 * breaks the mapping, and the getters only expose them. The login test's reply carries user_id,
 * user_name, point_id, r_point_name and point_code, plus a user_password key that has no field
 * here and so is dropped during parsing.
 */
package com.vellerex.stcargodeliverypage.response;

public class LoginResponseData {
    private String user_id;
    private String user_name;
    private String r_user_imei_no;
    private String emp_id;
    private String point_id;
    private String point_code;
    private String department;
    private String r_point_name;
    private String v_point_type_id;
    private String v_country_id;
    private String f_name;

    public String getUserId() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getRUserImeiNo() {
        return r_user_imei_no;
    }

    public String getEmpId() {
        return emp_id;
    }

    public String getPointId() {
        return point_id;
    }

    public String getPointCode() {
        return point_code;
    }

    public String getDepartment() {
        return department;
    }

    public String getRPointName() {
        return r_point_name;
    }

    public String getVPointTypeId() {
        return v_point_type_id;
    }

    public String getVCountryId() {
        return v_country_id;
    }

    public String getFName() {
        return f_name;
    }
}
