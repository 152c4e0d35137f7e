/*
 * Tests LocationUtils end to end under Robolectric. The first test builds it against a local
 * location server, feeds three scanned iBeacons and an orientation event through shadows, and
 * checks the single fix it reports. That test then checks that init and destory start and stop
 * scanning and sensor listening. The second test checks HttpPoster's form encoding against a bare
 * HttpServer. The third points the server property at a closed port, so the failed station request
 * reports status 1. Every fix reaches the tests through the listener lambda in create.
 */
package com.galnotia.locationlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.location.LocationServer;
import unnamed.HttpPoster;
import unnamed.IBeaconScannerTest;
import unnamed.ResponseCallback;

/** LocationUtils as the app builds it, against the location stand-in and the BLE shadows. */
@RunWith(RobolectricTestRunner.class)
public class LocationUtilsTest {

    /**
     * Each element is one listener call: x, y, floor, direction and status.
     */
    private final List<Object[]> fixes = new ArrayList<>();

    private LocationUtils create() {
        // Constructing LocationUtils already sends the station request. The tests wait for the
        // station list, or for a failure, right after create without calling anything else.
        return new LocationUtils(RuntimeEnvironment.getApplication(), "YOUR_NORBETOR_KEY", "hshbj",
                (x, y, floor, direction, status) -> fixes.add(new Object[] {x, y, floor, direction, status}));
    }

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times at 10 ms each, about five seconds. Each round idles the main
        // looper, so a reply posted there reaches its callback.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // Fails the test if the condition is still false after the last try.
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void reportsPositionFloorAndDirectionFromScannedStations() throws Exception {
        // Port 0 picks a free port. The property then tells LocationInit where to send the station
        // request.
        HttpServer server = LocationServer.start(0);
        System.setProperty("location.server", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            Context context = RuntimeEnvironment.getApplication();
            SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            // LocationUtils listens to this orientation sensor. Adding it to the shadow manager
            // lets sendSensorEventToListeners reach that listener.
            Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
            shadowOf(sensors).addSensor(orientation);
            ShadowBluetoothLeScanner le = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
            // Adds three beacons of major 10002 with minors 1 to 3, at -61, -62 and -63 dBm, so
            // minor 1 is the strongest.
            for (int minor = 1; minor <= 3; minor++) {
                le.addScanResult(IBeaconScannerTest.scanResult("00:00:00:00:02:0" + minor,
                        IBeaconScannerTest.UUID, 10002, minor, -60 - minor));
            }

            LocationUtils utils = create();
            // Waits until the server's six stations are in the list, so the scan below is matched
            // against them.
            await(() -> LocationUtils.getStationBeaconList(utils).size() == 6);
            // Starts the BLE scan and the orientation listener, both of which destory stops below.
            utils.init();
            // Sets the azimuth to 123 degrees before any scan result is handled, so the fix
            // carries 123 as its direction.
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(orientation).setValues(new float[] {123f, 0f, 0f}).build());
            // Scan results are handled on a looper whose thread is named BLE. Idling it for one
            // second here yields exactly one fix.
            Looper ble = ShadowLooper.getAllLoopers().stream()
                    .filter(l -> l.getThread().getName().equals("BLE")).findFirst().get();
            shadowOf(ble).idleFor(Duration.ofSeconds(1));

            assertEquals(1, fixes.size());
            Object[] fix = fixes.get(0);
            // strongest station of zone 2 (10002/1 at 10, 10)
            assertEquals(10.0, fix[0]);
            assertEquals(10.0, fix[1]);
            // Floor 2, because the first fix takes its zone as the floor directly, without the
            // five-fix vote.
            assertEquals(2, fix[2]);
            assertEquals(123f, fix[3]);
            // Status 0 marks a normal fix; the failure path in InitCallback reports 1.
            assertEquals(0, fix[4]);

            // One scan callback is registered while running, and none remain after destory.
            assertEquals(1, le.getScanCallbacks().size());
            utils.destory();
            assertTrue(le.getScanCallbacks().isEmpty());
            assertTrue(shadowOf(sensors).getListeners().isEmpty());
            // resumed after a pause: scanning starts again
            utils.init();
            // A second init registers a new callback, so init and destory can alternate.
            assertEquals(1, le.getScanCallbacks().size());
            utils.destory();
        } finally {
            // Stopped in finally, so a failed assertion does not leave the port bound.
            server.stop(0);
        }
    }

    @Test
    public void postSendsEachValueFormEncoded() throws Exception {
        // Binds loopback port 0 to get a free port. The handler records each request body and
        // answers 200.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        List<String> bodies = new ArrayList<>();
        server.createContext("/", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // A length of -1 sends no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            // The value mixes & and = with a space and Chinese text, so each escaping case is
            // exercised.
            HttpPoster.post(RuntimeEnvironment.getApplication(), "http://127.0.0.1:" + server.getAddress().getPort(),
                    new ResponseCallback() {
                        @Override
                        public void onSuccess(String response) {
                        }

                        @Override
                        public void onError(Exception error) {
                        }
                    }, Map.of("name", "A&B=C 商场"));
            // Waits for the server's handler thread to record the body.
            await(() -> !bodies.isEmpty());
            // Form encoding with UTF-8: & becomes %26, = becomes %3D, the space becomes +, and
            // each Chinese character becomes its three percent-encoded UTF-8 bytes.
            assertEquals("name=A%26B%3DC+%E5%95%86%E5%9C%BA", bodies.get(0));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void failedInitReportsStatusOne() throws Exception {
        int port;
        // Opens and closes a socket on a free port, so nothing is listening there when the station
        // request goes out.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        System.setProperty("location.server", "http://127.0.0.1:" + port);
        // The failed connection reaches InitCallback.onError, which reports the current position
        // with status 1 through the listener.
        create();
        await(() -> !fixes.isEmpty());
        assertEquals(1, fixes.get(0)[4]);
    }
}
