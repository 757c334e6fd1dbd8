/*
 * Parcelable description of a discovered Bluetooth pen: address, name, signal strength and whether
 * it is in DFU mode. The device constructor lowers the last address byte of a DFU-mode device by
 * one. The Parcel constructor and writeToParcel carry the four fields in a fixed order, and equals
 * compares only the address.
 */
package com.dalrilor.bpen.model;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import com.dalrilor.bpen.common.StringUtils2;

public class Pen
		implements Parcelable
{
	String address;
	String name;
	boolean isIndfu = false;
	int rssi = 0;

	public Pen(BluetoothDevice bluetoothDevice, int rsssi_value)
	{
		// With no device or no name the constructor returns early, leaving address and name null
		// and rssi 0.
		if (bluetoothDevice == null || bluetoothDevice.getName() == null)
		{
			return;
		}
		else
		{
			try
			{
				String addr = bluetoothDevice.getAddress();
				String[] a = addr.split(":");

				if (bluetoothDevice != null && bluetoothDevice.getName() != null
						&& (bluetoothDevice.getName().contains("B2DFU") || bluetoothDevice.getName().contains("B5DFU")))
				{
					// in DFU mode the last address byte is one above the pen's normal address
					byte n = StringUtils2.hexStringToBytes(addr.replaceAll(":", ""))[5];
					n -= 1;
					// Masking with 0xFF reads the byte as unsigned: for an address ending in 00
					// the decrement gives -1, which becomes 255 and prints as ff rather than
					// ffffffff, while an ending of 10 gives f.
					int n2 = n & 0xFF;

					String x =  Integer.toHexString(n2);
					// toHexString drops leading zeros, so a single digit is padded to keep two
					// characters for the byte, turning f into 0f.
					if(x.length() == 1)
					{
						x = "0" + x;
					}

					this.address = a[0]+":"+a[1]+":"+a[2]+":"+a[3]+":"+a[4]+":"+x.toUpperCase();
					this.name = bluetoothDevice.getName();
					this.isIndfu = true;
				}
				else
				{
					this.address = bluetoothDevice.getAddress();
					this.name = bluetoothDevice.getName();
					this.isIndfu = false;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	protected Pen(Parcel in)
	{
		// Read order must match writeToParcel: address, name, rssi, then the DFU flag as one byte.
		address = in.readString();
		this.name = in.readString();
		this.rssi = in.readInt();
		this.isIndfu = in.readByte() != 0;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj instanceof Pen)
		{
			return address.equals(((Pen) obj).getAddress());
		}
		else
		{
			return false;
		}

	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(address);
		dest.writeString(name);
		dest.writeInt(rssi);
		dest.writeByte((byte) (isIndfu ? 1 : 0));
	}

	public static final Creator<Pen> CREATOR = new Creator<Pen>()
	{
		@Override
		public Pen createFromParcel(Parcel in)
		{
			return new Pen(in);
		}

		@Override
		public Pen[] newArray(int size)
		{
			return new Pen[size];
		}
	};

	public String getAddress()
	{
		return address;
	}

	public String getName()
	{
		return name;
	}

	public int getRssi()
	{
		return rssi;
	}

	public boolean isIndfu()
	{
		return isIndfu;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	public void setIndfu(boolean indfu)
	{
		isIndfu = indfu;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setRssi(int rssi)
	{
		this.rssi = rssi;
	}

}
