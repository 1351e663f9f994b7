/*
 * Tests wrap TestDevice instances in VirtualInputDevice and check what the wrapper's sensors
 * report as reads are written to the wrapped sensors and an ActivationManager switches activation.
 * The first test checks that the wrapper mirrors the sensor count and processing mode, owns its
 * own sensors, forwards polls and shows the wrapped reads. The second test wires two wrappers to
 * one manager and checks that, while inactive, no poll reaches either device and the wrapper's
 * sensor shows identity transforms and zero buttons with its last time held, until activation
 * returns.
 */
package org.belnevel.input;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import javax.media.j3d.InputDevice;
import javax.media.j3d.Sensor;
import javax.media.j3d.SensorRead;
import javax.media.j3d.Transform3D;
import javax.vecmath.Vector3d;
import org.junit.Test;

/**
 * Checks that a wrapped device passes its input on only while its activation manager reports it
 * active.
 */
public class VirtualInputDeviceTest {

    /**
     * A device of the test's own: real sensors, reads set by the test, polls counted.
     */
    private static class TestDevice implements InputDevice {
        /**
         * Each sensor holds 3 reads and 2 buttons, so the two-element button arrays below match
         * the sensor's button count.
         */
        Sensor[] sensors = {new Sensor(this, 3, 2), new Sensor(this, 3, 2)};
        int polls;

        public boolean initialize() { return true; }
        public void setNominalPositionAndOrientation() {}
        public void pollAndProcessInput() { polls++; }
        public void processStreamInput() {}
        public void close() {}
        public int getProcessingMode() { return InputDevice.DEMAND_DRIVEN; }
        public void setProcessingMode(int mode) {}
        public int getSensorCount() { return sensors.length; }
        public Sensor getSensor(int i) { return sensors[i]; }

        /**
         * Writes only sensor 0, the sensor both tests read through the wrapper.
         */
        void read(long time, double x, int button) {
            sensors[0].setNextSensorRead(time, translation(x), new int[] {button, 0});
        }
    }

    /**
     * Starting from translation(9) instead of identity means an identity or translation(2) result
     * proves getRead overwrote the transform.
     */
    private static Transform3D read(Sensor sensor) {
        Transform3D t = translation(9);
        sensor.getRead(t);
        return t;
    }

    private static Transform3D translation(double x) {
        Transform3D t = new Transform3D();
        t.setTranslation(new Vector3d(x, 0, 0));
        return t;
    }

    @Test
    public void wrapsTheDeviceAndPassesItsInputWhileActive() {
        TestDevice device = new TestDevice();
        VirtualInputDevice wrapper = new VirtualInputDevice(device, new ActivationManager());
        assertEquals(2, wrapper.getSensorCount());
        assertEquals(InputDevice.DEMAND_DRIVEN, wrapper.getProcessingMode());
        Sensor sensor = wrapper.getSensor(0);
        assertSame(sensor, wrapper.getSensor(0));
        assertNotSame(device.getSensor(0), sensor);
        assertSame(wrapper, sensor.getDevice());

        wrapper.pollAndProcessInput();
        assertEquals(1, device.polls);
        device.read(5, 2, 1);
        // The read was written after the poll, yet the wrapper's sensor shows it without another
        // poll.
        assertEquals(translation(2), read(sensor));
        int[] buttons = new int[2];
        sensor.lastButtons(buttons);
        assertArrayEquals(new int[] {1, 0}, buttons);
        assertEquals(5, sensor.lastTime());
        assertEquals(5, sensor.getCurrentSensorRead().getTime());
    }

    @Test
    public void oneManagerSwitchesEveryWrappedDevice() {
        ActivationManager manager = new ActivationManager();
        TestDevice first = new TestDevice();
        TestDevice second = new TestDevice();
        VirtualInputDevice firstWrapper = new VirtualInputDevice(first, manager);
        VirtualInputDevice secondWrapper = new VirtualInputDevice(second, manager);
        first.read(7, 3, 1);
        second.read(8, 4, 1);
        // No activation has been set yet, and the wrapper already shows time 7, so a new wrapper
        // starts out passing reads through.
        assertEquals(7, firstWrapper.getSensor(0).lastTime());

        manager.setActivation(false);
        firstWrapper.pollAndProcessInput();
        secondWrapper.pollAndProcessInput();
        assertEquals(0, first.polls + second.polls);
        Sensor sensor = firstWrapper.getSensor(0);
        // Identity, although the wrapped sensor holds translation(3).
        assertEquals(new Transform3D(), read(sensor));
        Transform3D last = translation(9);
        sensor.lastRead(last, 0);
        assertEquals(new Transform3D(), last);
        int[] buttons = {-1, -1};
        sensor.lastButtons(buttons);
        // lastButtons left the array untouched, so the -1 values survive.
        assertArrayEquals(new int[] {-1, -1}, buttons);
        SensorRead current = sensor.getCurrentSensorRead();
        assertNotSame(first.getSensor(0).getCurrentSensorRead(), current);
        current.get(last);
        assertEquals(new Transform3D(), last);
        current.getButtons(buttons);
        assertArrayEquals(new int[] {0, 0}, buttons);
        first.read(9, 5, 1);
        // The read at time 9 stays hidden while inactive, so the sensor still reports 7.
        assertEquals(7, sensor.lastTime());
        // The second wrapper reports 0, not its device's time 8.
        assertEquals(0, secondWrapper.getSensor(0).lastTime());

        manager.setActivation(true);
        secondWrapper.pollAndProcessInput();
        assertEquals(1, second.polls);
        assertEquals(translation(4), read(secondWrapper.getSensor(0)));
        // Reactivation alone reveals time 9 on the first wrapper, which was not polled again.
        assertEquals(9, sensor.lastTime());
    }
}
