package com.example.tk3plus.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.zip.CRC32;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * STAND-IN, not part of the app: the scooter's controller (a device), played as a BLE peripheral
 * behind Robolectric's Bluetooth shadows. Service ff00 holds ff01 (notify, with its descriptor)
 * and ff02 (write, write without response). It keeps every frame the app writes to ff02 and
 * answers each valid 20-byte frame {@code AA 55 n 0D cmd data… xor 0D} with a notification
 * {@code 55 AA n 0D cmd … xor 0D} built from its own state below.
 */
public final class ControllerStandIn {
  public static final UUID SERVICE = UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb");
  public static final UUID NOTIFY = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");
  public static final UUID WRITE = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb");
  public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

  public final BluetoothDevice device;
  public final List<byte[]> framesFromApp = Collections.synchronizedList(new ArrayList<>());
  public int connections;

  // 0x0B: voltage in 0.01 V, current in 0.1 A, temperatures, speed, SOC, trip in 0.1 km, error
  public int voltage = 4850, current = 32, batteryTemp = 25, motorTemp = 31, speed = 18, soc = 76;
  public int trip = 123, error;
  public boolean ready;
  // 0x0C: odometer in 0.1 km; status 1 (bit 0 left turn, 1 day light, 2 near light, 4 switch of
  // command 22, 7 zero start), status 2 (bit 0 right turn, bits 2..5 power gear, 6 cruise),
  // status 3 (bit 4 unit); axes in 0.1 units
  public long odo = 123456;
  public int status1, status2 = 0x08, status3, axisX = 12, axisY = -5, axisZ = 98;
  // 0x0D: versions in tenths; status 4 (bits 0..1 speed limit, 4..5 EBS gear), status 5, range,
  // status 6 (bits 0..1 motor driver 1..3, 4..7 sound); then software and hardware versions of
  // BMS, VCU and MCU (0: the part is absent)
  public int software = 23, hardware = 11, status4, status5 = 0x5A, maxRange = 45, status6 = 0x01;
  public int[] parts = {31, 12, 0, 0, 42, 20};
  // 0x13: EBS gears 0..3, power gears 0..3, auto sleep, auto park
  public int[] gears = {0, 40, 130, 200, 50, 100, 150, 225, 15, 10};
  // 0x20: ambient colour, park light colour, light power
  public int ambientColor = 3, parkLightColor = 5, lightPower = 60;
  // 0x18 / 0x17
  public String password = "123456";
  public int saves;

  // firmware update: the part's command and code, CRC32 and size of 0x26, what has arrived
  public int updateCommand, updatePart;
  private long updateCrc;
  private int updateSize = -1;
  public final ByteArrayOutputStream firmware = new ByteArrayOutputStream();

  private final BluetoothGattService service;
  private final BluetoothGattCharacteristic writeChar;
  private final BluetoothGattCharacteristic notifyChar;
  private final Handler main = new Handler(Looper.getMainLooper());
  private BluetoothGatt gatt;
  private BluetoothGattCallback app;

  public ControllerStandIn(String address, String name) {
    device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
    shadowOf(device).setName(name);
    service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    writeChar = new BluetoothGattCharacteristic(WRITE,
        BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
        BluetoothGattCharacteristic.PERMISSION_WRITE);
    notifyChar = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY,
        BluetoothGattCharacteristic.PERMISSION_READ);
    notifyChar.addDescriptor(new BluetoothGattDescriptor(CCCD,
        BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
    service.addCharacteristic(notifyChar);
    service.addCharacteristic(writeChar);
    shadowOf(device).setGattConnectionInterceptor(this::attach);
  }

  /** Runs inside the app's connectGatt: the link comes up on the main looper. */
  private void attach(BluetoothGatt g) {
    gatt = g;
    connections++;
    ShadowBluetoothGatt sg = shadowOf(g);
    app = sg.getGattCallback();
    sg.addDiscoverableService(service);
    sg.allowCharacteristicNotification(notifyChar);
    sg.setGattCallback(new Tap());
    main.post(() -> sg.notifyConnection(device.getAddress()));
  }

  /** Advertises its name (AD type 0x09) to the next scan, heard at this signal strength. */
  public void advertise(int rssi) {
    byte[] name = device.getName().getBytes(java.nio.charset.StandardCharsets.UTF_8);
    byte[] adv = new byte[name.length + 2];
    adv[0] = (byte) (name.length + 1);
    adv[1] = 0x09;
    System.arraycopy(name, 0, adv, 2, name.length);
    ScanRecord record = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes",
        ClassParameter.from(byte[].class, adv));
    shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner())
        .addScanResult(new ScanResult(device, record, rssi, SystemClock.elapsedRealtimeNanos()));
  }

  /** The link drops, as when the scooter goes out of range. */
  public void dropLink() {
    shadowOf(gatt).notifyDisconnection(device.getAddress());
  }

  /** The frames the app wrote with this command byte. */
  public List<byte[]> framesWithCommand(int command) {
    List<byte[]> found = new ArrayList<>();
    synchronized (framesFromApp) {
      for (byte[] f : framesFromApp) if (f.length == 20 && (f[4] & 0xFF) == command) found.add(f);
    }
    return found;
  }

  private void notifyApp(byte[] value) {
    notifyChar.setValue(value);
    app.onCharacteristicChanged(gatt, notifyChar, value);
  }

  /** The answers to one frame from the app; none to a frame that is not valid. */
  List<byte[]> answer(byte[] f) {
    List<byte[]> out = new ArrayList<>();
    if (updateSize >= 0) {
      receiveBlock(f, out);
      return out;
    }
    if (f.length != 20 || (f[0] & 0xFF) != 0xAA || f[1] != 0x55 || f[3] != 0x0D || xor(f) != f[18]) {
      return out;
    }
    int n = f[2], cmd = f[4] & 0xFF, d = f[5] & 0xFF;
    switch (cmd) {
      case 0x0B:
        out.add(frame(n, cmd, voltage >> 8, voltage, current >> 8, current, batteryTemp >> 8, batteryTemp,
            motorTemp >> 8, motorTemp, speed, soc, trip >> 8, trip, error << 4 | (ready ? 2 : 0)));
        return out;
      case 0x0C:
        out.add(frame(n, cmd, (int) (odo >> 24), (int) (odo >> 16), (int) (odo >> 8), (int) odo, status3,
            status2, status1, axisX >> 8, axisX, axisY >> 8, axisY, axisZ >> 8, axisZ));
        return out;
      case 0x0D:
        out.add(frame(n, cmd, software, hardware, status4, status5, maxRange, status6, 0,
            parts[0], parts[1], parts[2], parts[3], parts[4], parts[5]));
        return out;
      case 0x13:
        out.add(frame(n, cmd, gears));
        return out;
      case 0x18:
        int[] digits = new int[6];
        for (int i = 0; i < 6; i++) digits[i] = password.charAt(i) - '0';
        out.add(frame(n, cmd, digits));
        return out;
      case 0x20:
        out.add(frame(n, cmd, ambientColor, parkLightColor, lightPower));
        return out;
      case 0x01: break;                                                // power on
      case 0x02: ready = d == 1; break;                                // park / ready
      case 0x03: status1 = bit(status1, 2, d); break;                  // near light
      case 0x04: status1 = bit(status1, 1, d); break;                  // day light
      case 0x05: status1 = bit(status1, 0, d); break;                  // left turn light
      case 0x06: status2 = bit(status2, 0, d); break;                  // right turn light
      case 0x08: status4 = status4 & ~0x03 | d & 0x03; break;          // speed limit
      case 0x09: status2 = status2 & ~0x3C | new int[] {0x08, 0x10, 0x20, 0x04}[d & 3]; break;
      case 0x0A: status4 = status4 & ~0x30 | (d & 3) << 4; break;      // EBS gear
      case 14: status1 = bit(status1, 7, d); break;                    // zero start
      case 15: trip = 0; break;                                        // trip clear
      case 16: status3 = bit(status3, 4, d); break;                    // unit
      case 17: status6 = status6 & ~0x03 | d + 1 & 0x03; break;        // motor driver 1..3
      case 18: status6 = status6 & 0x0F | (d & 0x0F) << 4; break;      // sound
      case 20: for (int i = 0; i < 10; i++) gears[i] = f[5 + i] & 0xFF; break;
      case 21: saves++; break;                                         // save
      case 22: status1 = bit(status1, 4, d); break;
      case 31: ambientColor = d; parkLightColor = f[6] & 0xFF; lightPower = f[7] & 0xFF; break;
      case 0x17:
        StringBuilder p = new StringBuilder();
        for (int i = 5; i < 11; i++) p.append((char) f[i]);
        password = p.toString();
        break;
      case 0x19: case 0x1A: case 0x1B: case 0x1C:                      // update this part
        updateCommand = cmd;
        updatePart = (f[5] & 0xFF) << 8 | f[6] & 0xFF;
        break;
      case 0x26:                                                       // CRC32 and size follow
        updateCrc = le(f, 8);
        updateSize = (int) le(f, 12);
        firmware.reset();
        break;
      default:
        return out;
    }
    out.add(frame(n, cmd, 0));
    return out;
  }

  /** A raw block of the update: acknowledged; at the size, finish (2) or error (3) by CRC32. */
  private void receiveBlock(byte[] block, List<byte[]> out) {
    firmware.write(block, 0, Math.min(block.length, updateSize - firmware.size()));
    int result = 1;
    if (firmware.size() == updateSize) {
      CRC32 crc = new CRC32();
      crc.update(firmware.toByteArray());
      result = crc.getValue() == updateCrc ? 2 : 3;
      updateSize = -1;
    }
    out.add(frame(0, updateCommand, result));
  }

  private static int bit(int value, int bit, int on) {
    return on != 0 ? value | 1 << bit : value & ~(1 << bit);
  }

  private static long le(byte[] f, int at) {
    return (f[at] & 0xFFL) | (f[at + 1] & 0xFFL) << 8 | (f[at + 2] & 0xFFL) << 16 | (f[at + 3] & 0xFFL) << 24;
  }

  private static byte xor(byte[] f) {
    byte x = 0;
    for (int i = 0; i < 18; i++) x ^= f[i];
    return x;
  }

  /** 55 AA n 0D cmd, the data from byte 5, the XOR of bytes 0..17, 0D. */
  public static byte[] frame(int n, int cmd, int... data) {
    byte[] f = new byte[20];
    f[0] = 0x55;
    f[1] = (byte) 0xAA;
    f[2] = (byte) n;
    f[3] = 0x0D;
    f[4] = (byte) cmd;
    for (int i = 0; i < data.length; i++) f[5 + i] = (byte) data[i];
    f[18] = xor(f);
    f[19] = 0x0D;
    return f;
  }

  /** Sees every write the app makes and passes every callback on to the app's own. */
  private final class Tap extends BluetoothGattCallback {
    @Override public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
      if (c.getUuid().equals(WRITE)) {
        byte[] frame = c.getValue().clone();
        framesFromApp.add(frame);
        List<byte[]> replies;
        synchronized (ControllerStandIn.this) {
          replies = answer(frame);
        }
        for (byte[] reply : replies) main.post(() -> notifyApp(reply));
      }
      app.onCharacteristicWrite(g, c, status);
    }
    @Override public void onConnectionStateChange(BluetoothGatt g, int s, int n) { app.onConnectionStateChange(g, s, n); }
    @Override public void onServicesDiscovered(BluetoothGatt g, int s) { app.onServicesDiscovered(g, s); }
    @Override public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int s) { app.onDescriptorWrite(g, d, s); }
    @Override public void onMtuChanged(BluetoothGatt g, int mtu, int s) { app.onMtuChanged(g, mtu, s); }
  }
}
