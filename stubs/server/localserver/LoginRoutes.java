package localserver;

/** The login endpoints: /v3/Serve/userlogin2 and /v3/Transform/createuser. */
class LoginRoutes {
    static void register(LocalServer s) {
    }
}
