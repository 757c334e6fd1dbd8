/*
 * Bundles the options for one over-the-air firmware update into a serializable object: protocol,
 * firmware file path, target GATT service and characteristic, transfer sizes and timing, version
 * checks and a firmware index. All fields are public and mutable; the constructor fills defaults,
 * and equals, hashCode and toString each cover every field, treating the firmware version array by
 * content.
 */
package com.telink.ota.foundation;

import com.telink.ota.ble.UuidInfo;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;
import java.util.UUID;

public class OtaSetting implements Serializable {

    public OtaProtocol protocol;

    public String firmwarePath;

    public boolean checkFirmwareCrc;

    public UUID serviceUUID;

    public UUID characteristicUUID;

    public int readInterval;

    public int pduLength;

    public boolean versionCompare;

    public byte[] firmwareVersion;

    public int timeout;

    public boolean sendOTAVersion;

    public boolean sendFwIndex;

    public byte fwIndex;

    /**
     * Defaults are the legacy protocol, no CRC check or version compare, pduLength 16,
     * readInterval 0, timeout 900000 and fwIndex 1; firmwarePath and firmwareVersion stay null,
     * which equals and hashCode tolerate through Objects.equals and the Arrays helpers.
     */
    public OtaSetting() {
        this.protocol = OtaProtocol.Legacy;
        checkFirmwareCrc = false;
        this.serviceUUID = UuidInfo.OTA_SERVICE_UUID;
        this.characteristicUUID = UuidInfo.OTA_CHARACTERISTIC_UUID;
        this.readInterval = 0;
        this.pduLength = 16;
        this.versionCompare = false;
        this.timeout = 900000;
        this.sendOTAVersion = true;
        this.sendFwIndex = false;
        this.fwIndex = 1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals an OtaSetting
        // even with the same fields.
        if (o == null || OtaSetting.class != o.getClass()) return false;
        OtaSetting that = (OtaSetting) o;
        return !(checkFirmwareCrc != that.checkFirmwareCrc
                || readInterval != that.readInterval
                || pduLength != that.pduLength
                || versionCompare != that.versionCompare
                || timeout != that.timeout
                || sendOTAVersion != that.sendOTAVersion
                || sendFwIndex != that.sendFwIndex
                || fwIndex != that.fwIndex
                || protocol != that.protocol
                || !Objects.equals(firmwarePath, that.firmwarePath)
                || !Objects.equals(serviceUUID, that.serviceUUID)
                || !Objects.equals(characteristicUUID, that.characteristicUUID)
                || !Arrays.equals(firmwareVersion, that.firmwareVersion));
    }

    @Override
    public int hashCode() {
        // Objects.hash would hash the array by identity, so firmwareVersion is left out here and
        // mixed in by content next, keeping hashCode consistent with the Arrays.equals check in
        // equals.
        int result = Objects.hash(
                protocol,
                firmwarePath,
                checkFirmwareCrc,
                serviceUUID,
                characteristicUUID,
                readInterval,
                pduLength,
                versionCompare,
                timeout,
                sendOTAVersion,
                sendFwIndex,
                fwIndex
        );
        result = 31 * result + Arrays.hashCode(firmwareVersion);
        return result;
    }

    @Override
    public String toString() {
        return "OtaSetting{" +
                "protocol=" + protocol +
                ", firmwarePath='" + firmwarePath + '\'' +
                ", checkFirmwareCrc=" + checkFirmwareCrc +
                ", serviceUUID=" + serviceUUID +
                ", characteristicUUID=" + characteristicUUID +
                ", readInterval=" + readInterval +
                ", pduLength=" + pduLength +
                ", versionCompare=" + versionCompare +
                ", firmwareVersion=" + java.util.Arrays.toString(firmwareVersion) +
                ", timeout=" + timeout +
                ", sendOTAVersion=" + sendOTAVersion +
                ", sendFwIndex=" + sendFwIndex +
                ", fwIndex=" + fwIndex +
                '}';
    }
}
