// Stand-in for the app's backend (which can't be had): a failed call, answered as the backend's
// {"code": code, "msg": msg} envelope that the app's callbacks and ErrorHandler read.
package com.quanora.server;

final class ApiError extends Exception {
    final int code;

    ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }

    // The codes the app's AppConstants, ErrorHandler and models read.
    static final int UNAUTHORIZED = 401;
    static final int FORBIDDEN = 403;
    static final int NOT_FOUND = 404;
    static final int BAD_REQUEST = 400;
    static final int TOKEN_INVALID = 400023;
    static final int PHONE_INVALID = 400006;      // read by the login screens as "wrong SMS code"
    static final int PHONE_USED = 400007;         // read by the login screens as "not registered"
    static final int LOGIN_LIMIT = 400008;        // read by password login as "3 failures"
    static final int CODE_ERROR = 400009;
    static final int INVITE_INVALID = 400015;     // read by register / sendSms as "already registered"
    static final int USER_EXIST = 400033;
    static final int PASSWORD_ERROR = 500009;
    static final int ACCOUNT_NOT_FOUND = 500010;
    static final int ARTICLE_NOT_FOUND = 100032;  // DetailModel: "文章不存在"
    static final int ARTICLE_DELETED = 100034;    // DetailModel: "文章被删除或下线"
}
