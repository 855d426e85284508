// Stand-in game server: the galaxy, six planets of six stations whose games are paid in gold and stars, played with the ship's five energy cells.
package stubs.server;

import static stubs.server.GameServer.V1;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GalaxyRoutes {
    public static final String MODE = "galaxy";
    public static final int PLANETS = 6, STATIONS = 6, ENERGY = 5;
    /** How long a spent energy cell takes to fill again. */
    public static long rechargeMillis = 30 * 60 * 1000L;
    static final String[] NAMES = {"زمین", "کپلر", "نپتون", "اورانوس", "زحل", "مشتری"};
    static final Object[][] HELPS = {{"Increase_time", 10}, {"Softener", 20}, {"Remove_option", 15}, {"Referendum", 10}};

    /** One user's galaxy: best stars per station (index = (planet - 1) * 6 + station - 1), when spent cells refill. */
    public static class State {
        public final int[] stars = new int[PLANETS * STATIONS];
        public final List<Long> refills = new ArrayList<>();

        /** Energy left now; refilled cells are dropped. */
        public int energy() {
            long now = System.currentTimeMillis();
            refills.removeIf(time -> time <= now);
            return ENERGY - refills.size();
        }
    }

    public static State state(Users.User user) {
        return (State) user.data.computeIfAbsent("galaxy", k -> new State());
    }

    /** The stars a planet needs: the stars of the planets before it. */
    public static int essentialStar(int planet) {
        return (planet - 1) * STATIONS;
    }

    /** Silver on the first three planets, gold on the others. */
    public static int essentialCoin(int planet, int station) {
        return planet <= 3 ? 100 * planet + 50 * (station - 1) : planet - 3 + station;
    }

    /** The prize in gold. */
    public static int award(int planet, int station) {
        return 20 * planet + 10 * station;
    }

    static boolean planetOpen(Users.User user, int planet) {
        return user.star >= essentialStar(planet);
    }

    /** The first station of the Earth needs the sixth level of the journey on Earth; each later one the one before. */
    public static boolean stationOpen(Users.User user, int planet, int station) {
        if (station > 1) return state(user).stars[(planet - 1) * STATIONS + station - 2] > 0;
        return planet == 1 ? EarthRoutes.gems(user)[STATIONS - 1] > 0 : planetOpen(user, planet);
    }

    static void register(GameServer s) {
        s.get(V1 + "space-career-status", req -> {
            Users.User user = req.user();
            JSONArray careers = new JSONArray();
            for (int planet = 1; planet <= PLANETS; planet++) {
                JSONArray steps = new JSONArray();
                for (int station = 1; station <= STATIONS; station++) {
                    int id = (planet - 1) * STATIONS + station;
                    int stars = state(user).stars[id - 1];
                    steps.put(GameServer.json("id", id, "galaxy_career_id", planet, "step_num", station,
                            "name", NAMES[planet - 1] + " " + station, "essential_coin", essentialCoin(planet, station),
                            "award", award(planet, station), "step_status", !stationOpen(user, planet, station) ? null
                                    : GameServer.json("galaxy_career_step_id", id, "galaxy_career_id", planet,
                                    "award_star", stars, "pass_flag", stars > 0 ? 1 : 0)));
                }
                careers.put(GameServer.json("id", planet, "name", NAMES[planet - 1], "essential_star", essentialStar(planet),
                        "unlock", planetOpen(user, planet), "stape", steps));
            }
            return Res.ok("galaxy_career", careers);
        });

        // Cells 1..5: the empty ones come first, the last empty one refills soonest.
        s.get(V1 + "space-ship-status", req -> {
            State state = state(req.user());
            int empty = ENERGY - state.energy();
            List<Long> refills = new ArrayList<>(state.refills);
            Collections.sort(refills);
            long now = System.currentTimeMillis();
            JSONObject ship = new JSONObject();
            for (int cell = 1; cell <= ENERGY; cell++) {
                long ttl = cell <= empty ? (refills.get(empty - cell) - now + 999) / 1000 : 0;
                ship.put(String.valueOf(cell), GameServer.json("status", cell > empty, "ttl", ttl));
            }
            return Res.ok("ship_status", ship);
        });

        // .../space-career-game-key/{planet}/{station}: takes the entry fee and one energy cell.
        s.get(V1 + "space-career-game-key/*", req -> {
            Users.User user = req.user();
            String[] ids = req.tail.split("/");
            int planet, station;
            try {
                planet = Integer.parseInt(ids[0]);
                station = Integer.parseInt(ids[1]);
            } catch (RuntimeException e) {
                throw new Fail(404, "ایستگاه یافت نشد");
            }
            if (planet < 1 || planet > PLANETS || station < 1 || station > STATIONS) throw new Fail(404, "ایستگاه یافت نشد");
            if (!stationOpen(user, planet, station)) throw new Fail(402, "این ایستگاه هنوز باز نشده است");
            State state = state(user);
            if (state.energy() == 0) throw new Fail(402, "سفینه انرژی ندارد، کمی صبر کن");
            String coinType = planet <= 3 ? "silver" : "gold";
            user.spend(coinType, essentialCoin(planet, station));
            state.refills.add(System.currentTimeMillis() + rechargeMillis);
            int index = (planet - 1) * STATIONS + station - 1;
            Quiz.Game game = Quiz.start(s, user, MODE, award(planet, station), "gold", HELPS, "award_star", false, stars -> {
                if (stars > state.stars[index]) {
                    user.star += stars - state.stars[index];
                    state.stars[index] = stars;
                }
            });
            game.stage = NAMES[planet - 1];
            game.step = String.valueOf(station);
            return Res.ok(Quiz.startJson(game).put("package_flag", true));
        });

        s.post(V1 + "space-game-category", req -> Quiz.categories(Quiz.open(req, MODE)));
        s.post(V1 + "galaxy/game/question", req -> Quiz.question(s, Quiz.open(req, MODE), req.num("category_id")));
        s.post(V1 + "space-game-question-check-result", req ->
                Quiz.answer(Quiz.open(req, MODE), req.str("question_id"), req.str("answer")));
        s.post(V1 + "space-game-use-package", req -> Quiz.help(s, Quiz.open(req, MODE), req.str("package_type")));
        s.post(V1 + "space-game-final", req -> Quiz.finish(Quiz.game(req, MODE)));
        s.post(V1 + "galaxy-game-user-log", req -> Quiz.userLog(Quiz.game(req, MODE)));
        s.post(V1 + "galaxy-game-report-question", req -> Quiz.report(Quiz.game(req, MODE), req.num("question_id")));
    }
}
