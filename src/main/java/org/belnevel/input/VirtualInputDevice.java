/*
 * Wraps an InputDevice so its input passes through only while an ActivationManager reports it
 * active. Each wrapped sensor is replaced by a VirtualSensor that checks the shared isActive flag
 * on every read. While active, reads are forwarded to the original sensor. While inactive,
 * transforms come back as identity, button arrays are left untouched, and times repeat the last
 * cached value. Polling is gated the same way, and the lifecycle methods do no work.
 */
package org.belnevel.input;

import javax.media.j3d.InputDevice;
import javax.media.j3d.Sensor;
import javax.media.j3d.SensorRead;
import javax.media.j3d.Transform3D;
import javax.vecmath.Point3d;

/**
 * Wraps an input device so that its input is only passed on while the
 * activation manager reports it as active.
 */
public class VirtualInputDevice implements InputDevice {
    
    /**
     * One VirtualSensor per wrapped sensor, in the same index order; getSensor hands these out,
     * never the originals.
     */
    private Sensor[] sensors;
    private InputDevice device;
    /**
     * Read by every VirtualSensor through its virtualDevice reference and written only by the
     * activation listener.
     */
    private boolean isActive;

    /** Creates a new instance of VirtualInputDevice */
    public VirtualInputDevice(InputDevice device, ActivationManager manager) {
        // Starts active, so input flows until the manager first reports otherwise.
        isActive = true;
        this.device = device;
        // Sized once from the wrapped device's count at construction; the array never grows or
        // shrinks afterwards.
        sensors = new Sensor[device.getSensorCount()];
        for(int i = 0; i < device.getSensorCount(); i++)
            sensors[i] = new VirtualSensor(this, device.getSensor(i));
        // The listener only records later changes; the manager's current state is not queried
        // here.
        manager.addActivationListener(new ActivationListener() {
            public void setActivation(boolean active){
                isActive = active;
            }
        });
    }

    public void close() {
    }

    /**
     * Reports the wrapped device's mode, which setProcessingMode below never changes.
     */
    public int getProcessingMode() {
        return device.getProcessingMode();
    }

    public Sensor getSensor(int sensorIndex) {
        // An index outside 0..length-1 throws ArrayIndexOutOfBoundsException.
        return sensors[sensorIndex];
    }

    public int getSensorCount() {
        return sensors.length;
    }

    /**
     * The wrapped device is not initialized here, and true is returned unconditionally.
     */
    public boolean initialize() {
        return true;
    }

    public void pollAndProcessInput() {
        // When inactive the wrapped device is not polled, so its sensors receive no new data.
        if(isActive)
            device.pollAndProcessInput();
    }

    public void processStreamInput() {
    }
    
    public void setNominalPositionAndOrientation() {
    }

    public void setProcessingMode(int mode) {
    }
    
    private static class VirtualSensor extends Sensor{
        
        private final VirtualInputDevice virtualDevice;
        private Sensor originalSensor;
        private long lasttime;

        public VirtualSensor(VirtualInputDevice virtualDevice, Sensor originalSensor) {
            // Copies the original's read and button counts so the base Sensor's sizes match the
            // wrapped one.
            super(virtualDevice, originalSensor.getSensorReadCount(), originalSensor.getSensorButtonCount());
            this.virtualDevice = virtualDevice;
            this.originalSensor = originalSensor;
            // lastTime returns 0 until a call is made while the device is active.
            lasttime = 0l;
        }

        public SensorRead getCurrentSensorRead() {
            if(virtualDevice.isActive)
                return originalSensor.getCurrentSensorRead();
            // Each inactive call builds a new empty SensorRead sized to the button count, carrying
            // no data from the original.
            return new SensorRead(getSensorButtonCount());
        }

        public InputDevice getDevice() {
            // Returns the wrapper rather than the original's device, so callers stay behind the
            // gate.
            return virtualDevice;
        }

        public void getHotspot(Point3d hotspot) {
            originalSensor.getHotspot(hotspot);
        }

        public int getPredictionPolicy() {
            return originalSensor.getPredictionPolicy();
        }

        public int getPredictor() {
            return originalSensor.getPredictor();
        }

        public void getRead(Transform3D read) {
            if(virtualDevice.isActive)
                originalSensor.getRead(read);
            else
                read.setIdentity();
        }

        public void getRead(Transform3D read, long deltaT) {
            if(virtualDevice.isActive)
                originalSensor.getRead(read, deltaT);
            else
                read.setIdentity();
        }

        public void lastButtons(int k, int[] values) {
            if(virtualDevice.isActive)
                originalSensor.lastButtons(k, values);
            //so unchanged
        }

        public void lastButtons(int[] values) {
            if(virtualDevice.isActive)
                originalSensor.lastButtons(values);
            //so unchanged
        }

        public void lastRead(Transform3D read) {
            if(virtualDevice.isActive)
                originalSensor.lastRead(read);
            else
                read.setIdentity();
        }

        public void lastRead(Transform3D read, int kth) {
            if(virtualDevice.isActive)
                originalSensor.lastRead(read, kth);
            else
                read.setIdentity();
        }

        /**
         * Caches the time while active and replays it while inactive; for example, if the last
         * active call returned 5000, every inactive call returns 5000.
         */
        public long lastTime() {
            if(virtualDevice.isActive)
                lasttime = originalSensor.lastTime();
            return lasttime;
        }

        /**
         * Shares the cache with lastTime(), so an active lastTime(2) changes what a later inactive
         * lastTime() returns.
         */
        public long lastTime(int k) {
            if(virtualDevice.isActive)
                lasttime = originalSensor.lastTime(k);
            return lasttime;
        }
        
    }
    
}
