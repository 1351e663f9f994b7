/*
 * The library's example. Tracker is a stand-in for a real tracker. Arguments: "on" or "off"
 * switches the activation; "x,y,z" moves the tracker, polls the wrapped device and prints what
 * the wrapped sensor reads, then what the tracker's own sensor holds.
 */
import javax.media.j3d.InputDevice;
import javax.media.j3d.Sensor;
import javax.media.j3d.Transform3D;
import javax.vecmath.Vector3d;
import org.belnevel.input.ActivationManager;
import org.belnevel.input.VirtualInputDevice;

/**
 * Runs the wrapper over a simple tracker so the wrapper's sensor and the tracker's own sensor can
 * be printed side by side.
 */
public class Example {

    /**
     * Each poll writes the tracker's position as its one sensor's next read.
     */
    static class Tracker implements InputDevice {
        /**
         * Built with this tracker as its device, so the sensor reports the tracker as its owner.
         */
        Sensor sensor = new Sensor(this);
        Vector3d position = new Vector3d();

        public boolean initialize() {
            return true;
        }

        public void setNominalPositionAndOrientation() {
        }

        public void pollAndProcessInput() {
            Transform3D read = new Transform3D();
            read.setTranslation(position);
            // Stamped with wall-clock milliseconds, and no button states are passed.
            sensor.setNextSensorRead(System.currentTimeMillis(), read, new int[0]);
        }

        public void processStreamInput() {
        }

        public void close() {
        }

        public int getProcessingMode() {
            return DEMAND_DRIVEN;
        }

        public void setProcessingMode(int mode) {
        }

        public int getSensorCount() {
            return 1;
        }

        public Sensor getSensor(int sensorIndex) {
            // The index is ignored because there is only one sensor.
            return sensor;
        }
    }

    /**
     * Only the translation of the current read is kept; any rotation is dropped.
     */
    static Vector3d translation(Sensor sensor) {
        Transform3D read = new Transform3D();
        sensor.getRead(read);
        Vector3d translation = new Vector3d();
        read.get(translation);
        return translation;
    }

    public static void main(String[] args) {
        Tracker tracker = new Tracker();
        ActivationManager manager = new ActivationManager();
        VirtualInputDevice device = new VirtualInputDevice(tracker, manager);
        for(String arg : args) {
            // Any argument other than "on" or "off" is taken as coordinates.
            if(arg.equals("on") || arg.equals("off")) {
                manager.setActivation(arg.equals("on"));
            } else {
                // Needs three comma-separated numbers; fewer parts or a non-number throws and ends
                // the run.
                String[] xyz = arg.split(",");
                tracker.position.set(Double.parseDouble(xyz[0]), Double.parseDouble(xyz[1]),
                        Double.parseDouble(xyz[2]));
                // The tests expect a wrapper that is off not to poll the tracker, so the tracker's
                // sensor then keeps its earlier read.
                device.pollAndProcessInput();
                System.out.println(translation(device.getSensor(0)) + " " + translation(tracker.sensor));
            }
        }
    }
}
