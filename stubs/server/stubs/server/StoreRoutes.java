// Stand-in game server: the coin store (packs, the web payment page, purchase checks); no payment service is rebuilt, so every purchase stays unpaid.
package stubs.server;

import static stubs.server.GameServer.V1;
import static stubs.server.GameServer.WS;

import org.json.JSONArray;

import java.nio.charset.StandardCharsets;

public class StoreRoutes {
    /** id, silver coins, price in toman, market sku ("null": sold by web payment only). */
    static final Object[][] PACKS = {
            {1, 500, 5000, "coin_500"}, {2, 1200, 10000, "coin_1200"}, {3, 3000, 20000, "null"}};

    static void register(GameServer s) {
        s.get(WS + "get-coin", req -> {
            req.user();
            JSONArray list = new JSONArray();
            for (Object[] pack : PACKS) {
                list.put(GameServer.json("id", pack[0], "count", pack[1], "price", pack[2], "title", pack[1] + " سکه نقره",
                        "image_url", Assets.imageUrl("coin_pack_" + pack[0]), "sku", pack[3], "type", "silver"));
            }
            return Res.ok("msg", list);
        });

        // The page the web payment screen opens; its link leads to the bank's gateway, which is not rebuilt.
        s.get("/payment/coin", req -> {
            req.user();
            Object[] pack = pack(req.num("coin_id"));
            String html = "<html><body><h3>" + pack[1] + " سکه نقره</h3><p>" + pack[2] + " تومان</p>"
                    + "<a href=\"" + GameServer.BASE + "payment/gateway?coin_id=" + pack[0] + "\">پرداخت</a></body></html>";
            return new Res(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });

        s.post(V1 + "coin-purchase-check", req -> {
            req.user();
            pack(req.num("coin_id"));
            throw new Fail(402, "پرداخت انجام نشده است");
        });

        // A market purchase would be verified with the market, which is not rebuilt.
        GameServer.Handler market = req -> {
            req.user();
            req.need("purchaseToken");
            throw new Fail(402, "خرید توسط مارکت تایید نشد");
        };
        s.post(V1 + "pay-coin-cafe-purchase", market);
        s.post(V1 + "pay-coin-myket-purchase", market);
    }

    private static Object[] pack(int id) {
        for (Object[] pack : PACKS) if ((Integer) pack[0] == id) return pack;
        throw new Fail(404, "بسته سکه پیدا نشد");
    }
}
