// Part of the stand-in for the app's back end (see LocalServer.java).
package localserver;

/** The app store's list: /v3/Ufiles/marketapp, the rows of data/market.json (their files are under /files/app/). */
class MarketRoutes {
    static void register(LocalServer s) {
        s.v3("/v3/Ufiles/marketapp", (req, request) -> s.table("market"));
    }
}
