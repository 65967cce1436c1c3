/*
 * Resolves resource ids by name at runtime through Resources.getIdentifier, so code can refer to
 * layouts and views in the host app's package without generated constants. init stores a Context
 * that the nested layout and id classes read in their static initializers. Those initializers run
 * once, the first time each nested class is touched, so init must be called before either class is
 * used or its fields stay 0. getId can also be called directly with any Context.
 */
package com.fentato.sdk.u;

import android.content.Context;
import android.text.TextUtils;

public final class RR {
    
    
    /**
     * Set only by init and only to a non-null value; calling init again later does not change ids
     * already computed.
     */
    private static Context mContext;
    public static void init(Context context){
        if (context != null) {
            mContext = context;
        }
    }


    /**
     * Returns 0, which no real resource uses, when an argument is null or empty or when the name
     * is not found.
     */
    public static final int getId(String name, String type, Context context) {
        if (context != null && !TextUtils.isEmpty(type) && !TextUtils.isEmpty(name)) {
            return context.getResources().getIdentifier(name, type, context.getPackageName());
        } else {
            return 0;
        }
    }

    /**
     * All four ids are resolved together when this class is first loaded.
     */
    public static final class layout {
        public static int tyr_porxy_act = getId("tyr_porxy_act", "layout", mContext);
        public static int tyr_bind_tel = getId("tyr_bind_tel", "layout", mContext);
        public static int tyr_bind_user = getId("tyr_bind_user", "layout", mContext);
        public static int tyr_login = getId("tyr_login", "layout", mContext);
    }
    
    /**
     * View ids are grouped by the layout-name prefix they share: bind phone, bind user and login.
     */
    public static final class id
    {
        public static int tyr_bind_tel_root = getId("tyr_bind_tel_root", "id", mContext);
        public static int tyr_bind_tel_phone = getId("tyr_bind_tel_phone", "id", mContext);
        public static int tyr_bind_tel_code = getId("tyr_bind_tel_code", "id", mContext);
        public static int tyr_bind_tel_pwd = getId("tyr_bind_tel_pwd", "id", mContext);
        public static int tyr_bind_tel_bind = getId("tyr_bind_tel_bind", "id", mContext);
        public static int tyr_bind_tel_sendcode = getId("tyr_bind_tel_sendcode", "id", mContext);

        public static int tyr_bind_user_account = getId("tyr_bind_user_account", "id", mContext);
        public static int tyr_bind_user_pwd = getId("tyr_bind_user_pwd", "id", mContext);
        public static int tyr_bind_user_bind = getId("tyr_bind_user_bind", "id", mContext);
        public static int tyr_bind_user_root = getId("tyr_bind_user_root", "id", mContext);

        public static int tyr_login_account = getId("tyr_login_account", "id", mContext);
        public static int tyr_login_pwd = getId("tyr_login_pwd", "id", mContext);
        public static int tyr_login_login = getId("tyr_login_login", "id", mContext);
        public static int tyr_login_root = getId("tyr_login_root", "id", mContext);
    }
}
