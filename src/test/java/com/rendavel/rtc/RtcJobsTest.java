/*
 * Exercises RTC engines as RTCEngineFactory hands them out. A vendor number is set on the factory
 * instance, createEngine builds the engine, and initSdk with options for that vendor must report
 * success before rooms are joined or left. Join and leave answer through RtcCallback, which Result
 * records and polls for. The last two tests cover a vendor 3 engine given no vendor key and a
 * vendor with no engine at all.
 */
package com.rendavel.rtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.obvalia.log.Param;
import com.rendavel.rtc.callback.RtcCallback;
import com.rendavel.rtc.rtc.RTCEngine;
import com.rendavel.rtc.rtc.RTCEngineFactory;
import com.rendavel.rtc.rtc.model.JoinRoomOptions;
import com.rendavel.rtc.rtc.model.RtcEngineOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import testsupport.Jobs;

/** The RTC engines, made through their routed providers as the classrooms make them: init, join, leave. */
@RunWith(RobolectricTestRunner.class)
public class RtcJobsTest {

    /** "ok", or "fail:<message>:<code>", once the engine has answered. */
    private static final class Result implements RtcCallback {
        /**
         * Stays null until the engine answers, and either callback sets it. AtomicReference keeps
         * a value set on another thread visible to the polling test thread.
         */
        final AtomicReference<String> answer = new AtomicReference<>();

        @Override
        public void onSuccess(Param param) {
            answer.set("ok");
        }

        @Override
        public void onFailure(String domain, String message, int code) {
            // Message "leave room at wrong state" with code -1 gives "fail:leave room at wrong
            // state:-1", the exact string leavingARoomNotJoinedFails expects.
            answer.set("fail:" + message + ":" + code);
        }

        /**
         * Calls Jobs.settle at most 100 times and stops as soon as an answer is set. If none
         * arrives, it returns null, which fails the caller's assertEquals.
         */
        String await() {
            for (int i = 0; i < 100 && answer.get() == null; i++) {
                Jobs.settle();
            }
            return answer.get();
        }
    }

    private RTCEngine engineOfVendor(int vendor, String vendorKey) {
        Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The vendor is set before createEngine, since the factory builds the engine for the
        // vendor it holds. After settling, anything but TRUE from initSdk fails here, so callers
        // only get an initialised engine.
        RTCEngineFactory.getInstance().setVendor(vendor);
        RTCEngine engine = RTCEngineFactory.getInstance().createEngine();
        AtomicReference<Boolean> initialized = new AtomicReference<>();
        engine.initSdk(new RtcEngineOptions.Builder(activity, vendor).setVendorKey(vendorKey).build(), initialized::set);
        Jobs.settle();
        assertEquals(Boolean.TRUE, initialized.get());
        return engine;
    }

    private static JoinRoomOptions room(long roomId) {
        // User 7, stream s7 and the room key are fixed; only the room id differs between tests.
        return new JoinRoomOptions.Builder().setRoomId(roomId).setUserId(7).setStreamId("s7").setRoomKey("key").build();
    }

    @Test
    public void agoraProviderEngineJoinsAndLeavesTheRoom() {
        RTCEngine engine = engineOfVendor(2, "");
        assertEquals("agora", engine.getDesc().getName());
        Result joined = new Result();
        engine.joinRoom(room(1001), joined);
        assertEquals("ok", joined.await());
        Result left = new Result();
        engine.leaveRoom(1001, left);
        assertEquals("ok", left.await());
    }

    @Test
    public void zegoProviderEngineJoinsTheRoom() {
        RTCEngine engine = engineOfVendor(3, "0x01, 0x02");
        assertEquals(3, RTCEngineFactory.getInstance().getEngineType());
        Result joined = new Result();
        engine.joinRoom(room(1002), joined);
        assertEquals("ok", joined.await());
    }

    @Test
    public void leavingARoomNotJoinedFails() {
        RTCEngine engine = engineOfVendor(2, "");
        Result left = new Result();
        engine.leaveRoom(1003, left);
        assertEquals("fail:leave room at wrong state:-1", left.await());
    }

    @Test
    public void zegoWithoutVendorKeyIsNotInitialized() {
        Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RTCEngineFactory.getInstance().setVendor(3);
        AtomicReference<Boolean> initialized = new AtomicReference<>();
        // Neither setVendorKey nor Jobs.settle is called, so initSdk must answer FALSE before it
        // returns.
        RTCEngineFactory.getInstance().createEngine()
                .initSdk(new RtcEngineOptions.Builder(activity, 3).build(), initialized::set);
        assertEquals(Boolean.FALSE, initialized.get());
    }

    @Test
    public void vendorWithoutProviderHasNoEngine() {
        RTCEngineFactory.getInstance().setVendor(4);
        // createEngine gives null for vendor 4, while the factory still reports 4 as its engine
        // type.
        assertNull(RTCEngineFactory.getInstance().createEngine());
        assertEquals(4, RTCEngineFactory.getInstance().getEngineType());
    }
}
