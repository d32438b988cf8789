/*
 * Carries a trigger request as a Wire message: a required protobuf version number plus an optional
 * user context and Trigger. Callers fill a Builder through its chained setters and then call
 * build, which rejects a missing pb_version before copying the three builder fields into the
 * immutable message.
 */
package com.brarofen.api.proto;

import com.squareup.wire.Message;

import com.squareup.wire.ProtoField;

public final class TriggerRequest extends Message
{

	/**
	 * The builder never applies this default, so pb_version stays null until its setter assigns a
	 * value.
	 */
	public static final Integer DEFAULT_PB_VERSION = 0;

	/**
	 * 请求的pb版本
	 */
	@ProtoField(tag = 1, type = Message.Datatype.INT32, label = Message.Label.REQUIRED)
	public final Integer pb_version;

	/**
	 * 用户上下文
	 */
	@ProtoField(tag = 2)
	public final com.brarofen.api.proto.UserContext context;

	/**
	 * 触发列表
	 */
	@ProtoField(tag = 3)
	public final com.brarofen.photon.proto.Trigger trigger;

	private TriggerRequest(TriggerRequest.Builder b)
	{
		super(b);
		this.pb_version = b.pb_version;
		this.context = b.context;
		this.trigger = b.trigger;
	}

	public boolean equals(final Object other)
	{
		if (other == this)
		{
			return true;
		}
		if (!(other instanceof TriggerRequest))
		{
			return false;
		}
		TriggerRequest o = (TriggerRequest) other;
		// Compares field by field with Message's null-safe helper, so two null fields count as
		// equal.
		return equals(pb_version, o.pb_version) && equals(context, o.context) && equals(trigger, o.trigger);
	}

	public int hashCode()
	{
		int result = this.hashCode;
		if (result == 0)
		{
			// Combines the fields in tag order with multiplier 37; for example, pb_version 1 with
			// null context and trigger gives (1*37+0)*37+0 = 1369.
			result = pb_version != null ? pb_version.hashCode() : 0;
			result = result * 37 + (context != null ? context.hashCode() : 0);
			result = result * 37 + (trigger != null ? trigger.hashCode() : 0);
			// Caching relies on the fields being final; a hash that comes out as 0 is recomputed
			// on each call.
			this.hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<TriggerRequest>
	{
		public Integer pb_version;

		public com.brarofen.api.proto.UserContext context;

		public com.brarofen.photon.proto.Trigger trigger;

		public Builder()
		{
		}

		public Builder(TriggerRequest message)
		{
			super(message);
			// A null source yields an empty builder.
			if (message == null)
			{
				return;
			}
			this.pb_version = message.pb_version;
			this.context = message.context;
			this.trigger = message.trigger;
		}

		/**
		 * 请求的pb版本
		 */
		public Builder pb_version(Integer pb_version)
		{
			this.pb_version = pb_version;
			return this;
		}

		/**
		 * 用户上下文
		 */
		public Builder context(com.brarofen.api.proto.UserContext context)
		{
			this.context = context;
			return this;
		}

		/**
		 * 触发列表
		 */
		public Builder trigger(com.brarofen.photon.proto.Trigger trigger)
		{
			this.trigger = trigger;
			return this;
		}

		@Override
		public TriggerRequest build()
		{
			// Throws IllegalStateException naming any unset required field, which here can only be
			// pb_version.
			checkRequiredFields();
			return new TriggerRequest(this);
		}
	}

}
