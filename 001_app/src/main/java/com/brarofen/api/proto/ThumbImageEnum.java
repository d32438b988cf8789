/*
 * Declares the thumbnail image kinds ICON and COVER as a Wire ProtoEnum with codes 1 and 2, inside
 * a field-less Wire message whose instances all compare equal and hash to 0.
 */
package com.brarofen.api.proto;

import com.squareup.wire.Message;

import com.squareup.wire.ProtoEnum;

public final class ThumbImageEnum extends Message
{


	private ThumbImageEnum(ThumbImageEnum.Builder b)
	{
		super(b);
	}

	/**
	 * Any ThumbImageEnum equals any other, since there are no fields to compare.
	 */
	public boolean equals(final Object other)
	{
		if (!(other instanceof ThumbImageEnum))
			return false;
		return true;
	}

	public int hashCode()
	{
		int result = this.hashCode;
		if (result == 0)
		{
			result = 0;
			this.hashCode = result;
		}
		return result;
	}

	// ///////////////////////////////////////////////////////
	// Enums
	// ///////////////////////////////////////////////////////

	/**
	 * 缩略图类型
	 * 
	 */
	public static enum ThumbImage implements ProtoEnum
	{

		/**
		 * No constant uses code 0, so a zero value matches neither kind.
		 */
		ICON(1),
		COVER(2);

		private final int value;

		private ThumbImage(int value)
		{
			this.value = value;
		}

		/**
		 * Return the constant's value.
		 */
		public int getValue()
		{
			return value;
		}

	}

	public static final class Builder extends Message.Builder<ThumbImageEnum>
	{ 

		public Builder()
		{
		}

		public Builder(ThumbImageEnum message)
		{
			super(message);
		}

		@Override
		public ThumbImageEnum build()
		{
			return new ThumbImageEnum(this);
		}
	}

}
