/*
 * Response holding a list of aptitude templates, each with its own property list, and making the
 * whole tree Parcelable so it can pass between Android components. Parceling recurses: the
 * response writes its list with writeTypedList, which calls each template's writeToParcel, which
 * writes that template's property list the same way. Reading mirrors this through each class's
 * CREATOR and createTypedArrayList. A Parcel stores no field names, so every parcel constructor
 * must read in exactly the order its writeToParcel wrote. At the top level only the template list
 * is parceled; nothing held in BaseRes is written.
 */
package cn.com.dalnofen.dalvivik.uc.net.domain.res;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

import java.util.List;

public class AptitudeListResponse extends BaseRes implements Parcelable
{
	/**
	 * Null until set. A null list survives parceling as null, because writeTypedList writes a -1
	 * length, which createTypedArrayList reads back as null.
	 */
	private List<ApitudeTmpListBean> apitudeTmpList;

	public List<ApitudeTmpListBean> getApitudeTmpList()
	{
		return apitudeTmpList;
	}

	public void setApitudeTmpList(List<ApitudeTmpListBean> apitudeTmpList)
	{
		this.apitudeTmpList = apitudeTmpList;
	}

	/**
	 * Public no-arg constructor kept beside the protected parcel constructor, so the object can
	 * still be built empty and filled by setters.
	 */
	public AptitudeListResponse()
	{
	}

	/**
	 * Appends the list's own toString, so every template and, through it, every property is
	 * printed in full.
	 */
	@Override public String toString()
	{
		return "AptitudeListResponse{" +
				"apitudeTmpList=" + apitudeTmpList +
				'}';
	}

	/**
	 * Zero, because the parcel holds no file descriptors or other special objects.
	 */
	@Override public int describeContents()
	{
		return 0;
	}

	/**
	 * The flags value is ignored. An empty list writes a zero length and comes back as an empty
	 * list, not null.
	 */
	@Override public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeTypedList(this.apitudeTmpList);
	}

	/**
	 * Used by CREATOR. It reads the single typed list written above and rebuilds each template
	 * through that template class's CREATOR.
	 */
	protected AptitudeListResponse(Parcel in)
	{
		this.apitudeTmpList = in.createTypedArrayList(ApitudeTmpListBean.CREATOR);
	}

	/**
	 * Android rebuilds instances through this required public static field. newArray supplies
	 * correctly typed arrays when the response is parceled inside an array.
	 */
	public static final Parcelable.Creator<AptitudeListResponse> CREATOR = new Parcelable.Creator<AptitudeListResponse>()
	{
		@Override public AptitudeListResponse createFromParcel(Parcel source)
		{
			return new AptitudeListResponse(source);
		}

		@Override public AptitudeListResponse[] newArray(int size)
		{
			return new AptitudeListResponse[size];
		}
	};

	/**
	 * One template: id, name, sort number, UI type and property list, parceled in that field
	 * order.
	 */
	public static class ApitudeTmpListBean implements Parcelable
	{
		private String aptitudeTmplId;
		private String aptitudeTmplName;
		/**
		 * An int that is 0 until set. Nothing in this class orders the list by it.
		 */
		private int aptitudeTmplSort;
		private String aptitudeTmplUIType;
		private List<AptitudeTemplatePropertyListBean> aptitudeTemplatePropertyList;

		public String getAptitudeTmplId()
		{
			return aptitudeTmplId;
		}

		public void setAptitudeTmplId(String aptitudeTmplId)
		{
			this.aptitudeTmplId = aptitudeTmplId;
		}

		public String getAptitudeTmplName()
		{
			return aptitudeTmplName;
		}

		public void setAptitudeTmplName(String aptitudeTmplName)
		{
			this.aptitudeTmplName = aptitudeTmplName;
		}

		public int getAptitudeTmplSort()
		{
			return aptitudeTmplSort;
		}

		public void setAptitudeTmplSort(int aptitudeTmplSort)
		{
			this.aptitudeTmplSort = aptitudeTmplSort;
		}

		public String getAptitudeTmplUIType()
		{
			return aptitudeTmplUIType;
		}

		public void setAptitudeTmplUIType(String aptitudeTmplUIType)
		{
			this.aptitudeTmplUIType = aptitudeTmplUIType;
		}

		public List<AptitudeTemplatePropertyListBean> getAptitudeTemplatePropertyList()
		{
			return aptitudeTemplatePropertyList;
		}

		public void setAptitudeTemplatePropertyList(List<AptitudeTemplatePropertyListBean> aptitudeTemplatePropertyList)
		{
			this.aptitudeTemplatePropertyList = aptitudeTemplatePropertyList;
		}

		/**
		 * Embeds the property list's toString, so nested properties print inline.
		 */
		@Override public String toString()
		{
			return "ApitudeTmpListBean{" +
					"aptitudeTmplId='" + aptitudeTmplId + '\'' +
					", aptitudeTmplName='" + aptitudeTmplName + '\'' +
					", aptitudeTmplSort=" + aptitudeTmplSort +
					", aptitudeTmplUIType='" + aptitudeTmplUIType + '\'' +
					", aptitudeTemplatePropertyList=" + aptitudeTemplatePropertyList +
					'}';
		}

		/**
		 * Zero, because no file descriptors are written.
		 */
		@Override public int describeContents()
		{
			return 0;
		}

		/**
		 * The order here fixes the parcel layout: id, name, sort as an int, UI type, then the
		 * property list. Adding or moving a write without the matching read in the parcel
		 * constructor shifts every later value onto the wrong field.
		 */
		@Override public void writeToParcel(Parcel dest, int flags)
		{
			dest.writeString(this.aptitudeTmplId);
			dest.writeString(this.aptitudeTmplName);
			dest.writeInt(this.aptitudeTmplSort);
			dest.writeString(this.aptitudeTmplUIType);
			dest.writeTypedList(this.aptitudeTemplatePropertyList);
		}

		/**
		 * Empty instance for setter-based filling, separate from the parcel path.
		 */
		public ApitudeTmpListBean()
		{
		}

		/**
		 * Mirrors writeToParcel step by step. For example, a template written as ("t1", "A", 3,
		 * "u", list) reads back "t1", then "A", then readInt gives 3, then "u", then the list
		 * rebuilt through the property CREATOR.
		 */
		protected ApitudeTmpListBean(Parcel in)
		{
			this.aptitudeTmplId = in.readString();
			this.aptitudeTmplName = in.readString();
			this.aptitudeTmplSort = in.readInt();
			this.aptitudeTmplUIType = in.readString();
			this.aptitudeTemplatePropertyList = in.createTypedArrayList(AptitudeTemplatePropertyListBean.CREATOR);
		}

		/**
		 * The enclosing response's createTypedArrayList uses this creator to rebuild each
		 * template.
		 */
		public static final Parcelable.Creator<ApitudeTmpListBean> CREATOR = new Parcelable.Creator<ApitudeTmpListBean>()
		{
			@Override public ApitudeTmpListBean createFromParcel(Parcel source)
			{
				return new ApitudeTmpListBean(source);
			}

			@Override public ApitudeTmpListBean[] newArray(int size)
			{
				return new ApitudeTmpListBean[size];
			}
		};

		/**
		 * One property of a template: ids, name, type, sort, limit, length, current value, option
		 * value, a needed indicator and tips. Each of its eleven fields is parceled.
		 */
		public static class AptitudeTemplatePropertyListBean implements Parcelable
		{
			private String aptitudeTmplId;
			private String aptitudeTmplPropId;
			private String aptitudeTmplPropName;
			private String aptitudeTmplPropType;
			private int aptitudeTmplPropSort;
			/**
			 * Limit and length are strings, so any comparison against input length needs parsing
			 * first.
			 */
			private String aptitudeTmplPropLimit;
			private String aptitudeTmplPropLength;
			private String aptitudeTmplPropValue;
			private String aptitudeTmplPropOptionValue;
			/**
			 * Held as an int rather than a boolean, and its values are not checked here.
			 */
			private int aptitudeTmplPropNeeded;
			private String aptitudeTmplPropTips;

			public String getAptitudeTmplPropLength()
			{
				return aptitudeTmplPropLength;
			}

			public void setAptitudeTmplPropLength(String aptitudeTmplPropLength)
			{
				this.aptitudeTmplPropLength = aptitudeTmplPropLength;
			}

			public String getAptitudeTmplId()
			{
				return aptitudeTmplId;
			}

			public void setAptitudeTmplId(String aptitudeTmplId)
			{
				this.aptitudeTmplId = aptitudeTmplId;
			}

			public String getAptitudeTmplPropId()
			{
				return aptitudeTmplPropId;
			}

			public void setAptitudeTmplPropId(String aptitudeTmplPropId)
			{
				this.aptitudeTmplPropId = aptitudeTmplPropId;
			}

			public String getAptitudeTmplPropName()
			{
				return aptitudeTmplPropName;
			}

			public void setAptitudeTmplPropName(String aptitudeTmplPropName)
			{
				this.aptitudeTmplPropName = aptitudeTmplPropName;
			}

			public String getAptitudeTmplPropType()
			{
				return aptitudeTmplPropType;
			}

			public void setAptitudeTmplPropType(String aptitudeTmplPropType)
			{
				this.aptitudeTmplPropType = aptitudeTmplPropType;
			}

			public int getAptitudeTmplPropSort()
			{
				return aptitudeTmplPropSort;
			}

			public void setAptitudeTmplPropSort(int aptitudeTmplPropSort)
			{
				this.aptitudeTmplPropSort = aptitudeTmplPropSort;
			}

			public String getAptitudeTmplPropLimit()
			{
				return aptitudeTmplPropLimit;
			}

			public void setAptitudeTmplPropLimit(String aptitudeTmplPropLimit)
			{
				this.aptitudeTmplPropLimit = aptitudeTmplPropLimit;
			}

			public String getAptitudeTmplPropValue()
			{
				return aptitudeTmplPropValue;
			}

			public void setAptitudeTmplPropValue(String aptitudeTmplPropValue)
			{
				this.aptitudeTmplPropValue = aptitudeTmplPropValue;
			}

			public String getAptitudeTmplPropOptionValue()
			{
				return aptitudeTmplPropOptionValue;
			}

			public void setAptitudeTmplPropOptionValue(String aptitudeTmplPropOptionValue)
			{
				this.aptitudeTmplPropOptionValue = aptitudeTmplPropOptionValue;
			}

			public int getAptitudeTmplPropNeeded()
			{
				return aptitudeTmplPropNeeded;
			}

			public void setAptitudeTmplPropNeeded(int aptitudeTmplPropNeeded)
			{
				this.aptitudeTmplPropNeeded = aptitudeTmplPropNeeded;
			}

			public String getAptitudeTmplPropTips()
			{
				return aptitudeTmplPropTips;
			}

			public void setAptitudeTmplPropTips(String aptitudeTmplPropTips)
			{
				this.aptitudeTmplPropTips = aptitudeTmplPropTips;
			}

			@Override public String toString()
			{
				return "AptitudeTemplatePropertyListBean{" +
						"aptitudeTmplId='" + aptitudeTmplId + '\'' +
						", aptitudeTmplPropId='" + aptitudeTmplPropId + '\'' +
						", aptitudeTmplPropName='" + aptitudeTmplPropName + '\'' +
						", aptitudeTmplPropType='" + aptitudeTmplPropType + '\'' +
						", aptitudeTmplPropSort=" + aptitudeTmplPropSort +
						", aptitudeTmplPropLimit='" + aptitudeTmplPropLimit + '\'' +
						", aptitudeTmplPropLength='" + aptitudeTmplPropLength + '\'' +
						", aptitudeTmplPropValue='" + aptitudeTmplPropValue + '\'' +
						", aptitudeTmplPropOptionValue='" + aptitudeTmplPropOptionValue + '\'' +
						", aptitudeTmplPropNeeded=" + aptitudeTmplPropNeeded +
						", aptitudeTmplPropTips='" + aptitudeTmplPropTips + '\'' +
						'}';
			}

			/**
			 * Zero, because no file descriptors are written.
			 */
			@Override public int describeContents()
			{
				return 0;
			}

			/**
			 * Writes nine strings and two ints in declaration order, with the ints fifth (sort)
			 * and tenth (needed). Any change must be matched position for position in the parcel
			 * constructor.
			 */
			@Override public void writeToParcel(Parcel dest, int flags)
			{
				dest.writeString(this.aptitudeTmplId);
				dest.writeString(this.aptitudeTmplPropId);
				dest.writeString(this.aptitudeTmplPropName);
				dest.writeString(this.aptitudeTmplPropType);
				dest.writeInt(this.aptitudeTmplPropSort);
				dest.writeString(this.aptitudeTmplPropLimit);
				dest.writeString(this.aptitudeTmplPropLength);
				dest.writeString(this.aptitudeTmplPropValue);
				dest.writeString(this.aptitudeTmplPropOptionValue);
				dest.writeInt(this.aptitudeTmplPropNeeded);
				dest.writeString(this.aptitudeTmplPropTips);
			}

			public AptitudeTemplatePropertyListBean()
			{
			}

			/**
			 * Reads the same eleven positions back. readInt at fifth and tenth place yields sort
			 * and needed, so reordering either side puts both ints on the wrong fields.
			 */
			protected AptitudeTemplatePropertyListBean(Parcel in)
			{
				this.aptitudeTmplId = in.readString();
				this.aptitudeTmplPropId = in.readString();
				this.aptitudeTmplPropName = in.readString();
				this.aptitudeTmplPropType = in.readString();
				this.aptitudeTmplPropSort = in.readInt();
				this.aptitudeTmplPropLimit = in.readString();
				this.aptitudeTmplPropLength = in.readString();
				this.aptitudeTmplPropValue = in.readString();
				this.aptitudeTmplPropOptionValue = in.readString();
				this.aptitudeTmplPropNeeded = in.readInt();
				this.aptitudeTmplPropTips = in.readString();
			}

			/**
			 * The bare name Creator resolves to Parcelable.Creator through the implemented
			 * interface. The enclosing template's createTypedArrayList calls this creator for each
			 * property.
			 */
			public static final Creator<AptitudeTemplatePropertyListBean> CREATOR = new Creator<AptitudeTemplatePropertyListBean>()
			{
				@Override public AptitudeTemplatePropertyListBean createFromParcel(Parcel source)
				{
					return new AptitudeTemplatePropertyListBean(source);
				}

				@Override public AptitudeTemplatePropertyListBean[] newArray(int size)
				{
					return new AptitudeTemplatePropertyListBean[size];
				}
			};
		}
	}
}
