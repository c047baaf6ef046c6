/*
 * Part of the stand-in for the app's server (see StubServer): the status codes it answers with.
 * The values are the server's, as the app lists them in common.base.Constant.
 */
package stubserver;

/** Reply status codes (0 = success; errors are negative). */
final class Codes {
    static final int OK = 0;
    static final int USERNAME_NOT_EXISTS = -1;
    static final int USERNAME_DISABLE = -2;
    static final int PASSWORD_ERR = -3;
    static final int USERNAME_EXISTS = -4;
    static final int USERNAME_NOT_LEGITIMATE = -5;
    static final int PASSWORD_LEGITIMATE = -6;
    static final int MOBILE_VCODE_ERR = -7;
    static final int USERNAME_NOT_ACTIVE = -8;
    static final int PARAMS_ERR = -13;
    static final int DATABASE_ADD_ERR = -15;
    static final int DATABASE_EDIT_ERR = -16;
    static final int DATABASE_DEL_ERR = -17;
    static final int ILLEGAL_COMMENT = -18;
    static final int NICKNAME_EXISTS = -20;
    static final int NOT_LOGIN = -21;
    static final int UPLOAD_TYPE_ERR = -23;
    static final int UPLOAD_SIZE_ERR = -24;
    static final int UPLOAD_EMPTY = -25;
    static final int MODEL_EXISTS_IN_ALBUM = -27;
    static final int ALREADY_COLLECT = -31;
    static final int LIKE_MODEL_ERR = -32;
    static final int ALREADY_LIKE = -33;
    static final int MODEL_NOT_EXISTS = -34;
    static final int ALBUM_EXISTS = -36;
    static final int ALBUM_NOT_EXISTS = -37;
    static final int FOCUS_ALBUM_ERR = -38;
    static final int ALREADY_FOCUS = -39;
    static final int FOCUS_DESIGNER_ERR = -40;
    static final int PIC_NOT_EXISTS = -45;
    static final int CODE_HAS_SEND = -46;
    static final int OPTION_FREQUENTLY = -48;
    static final int CAN_NOT_FOCUS_SELF_ALBUM = -49;
    static final int PRINT_NOT_EXISTS = -50;
    static final int CAN_NOT_LIKE_SELF_MODEL = -51;
    static final int CAN_NOT_FOCUS_SELF = -52;
    static final int MODEL_UNDER_REVIEW = -64;

    private Codes() {
    }

    static String message(int code) {
        switch (code) {
            case OK: return "ok";
            case USERNAME_NOT_EXISTS: return "user does not exist";
            case USERNAME_DISABLE: return "user is disabled";
            case PASSWORD_ERR: return "wrong password";
            case USERNAME_EXISTS: return "mobile already registered";
            case USERNAME_NOT_LEGITIMATE: return "bad user name";
            case PASSWORD_LEGITIMATE: return "bad password";
            case MOBILE_VCODE_ERR: return "wrong sms code";
            case USERNAME_NOT_ACTIVE: return "user not activated";
            case PARAMS_ERR: return "bad parameters";
            case DATABASE_ADD_ERR: return "could not add";
            case DATABASE_EDIT_ERR: return "could not edit";
            case DATABASE_DEL_ERR: return "could not delete";
            case ILLEGAL_COMMENT: return "empty or illegal comment";
            case NICKNAME_EXISTS: return "nickname taken";
            case NOT_LOGIN: return "not logged in";
            case UPLOAD_TYPE_ERR: return "not a picture";
            case UPLOAD_SIZE_ERR: return "file too large";
            case UPLOAD_EMPTY: return "no file";
            case MODEL_EXISTS_IN_ALBUM: return "model already in album";
            case ALREADY_COLLECT: return "already collected";
            case LIKE_MODEL_ERR: return "model not liked";
            case ALREADY_LIKE: return "already liked";
            case MODEL_NOT_EXISTS: return "model does not exist";
            case ALBUM_EXISTS: return "album name already used";
            case ALBUM_NOT_EXISTS: return "album does not exist";
            case FOCUS_ALBUM_ERR: return "album not followed";
            case ALREADY_FOCUS: return "already followed";
            case FOCUS_DESIGNER_ERR: return "designer not followed";
            case PIC_NOT_EXISTS: return "picture does not exist";
            case CODE_HAS_SEND: return "code already sent";
            case OPTION_FREQUENTLY: return "too frequent";
            case CAN_NOT_FOCUS_SELF_ALBUM: return "cannot follow own album";
            case PRINT_NOT_EXISTS: return "print does not exist";
            case CAN_NOT_LIKE_SELF_MODEL: return "cannot like own model";
            case CAN_NOT_FOCUS_SELF: return "cannot follow yourself";
            case MODEL_UNDER_REVIEW: return "model under review";
            default: return "error";
        }
    }
}
