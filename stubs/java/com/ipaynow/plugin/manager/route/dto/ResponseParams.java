// Stand-in for the ipaynow plugin's pay-result record (not served by Maven Central): 00 ok, 01 fail, 02 cancel, 03 unknown.
package com.ipaynow.plugin.manager.route.dto;

public class ResponseParams {
    public String respCode;
    public String errorCode;
    public String respMsg;
}
