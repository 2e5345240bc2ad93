package me.dm7.barcodescanner.zxing;

public final class R {
	public static final class attr {
		/**  <p>May be a boolean value, such as "<code>true</code>" or
		"<code>false</code>".
		<p>This may also be a reference to a resource (in the form
		"<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
		theme attribute (in the form
		"<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
		containing a value of this type.
		*/
		public static final int shouldScaleToFill=0x7f030196;
	}
	public static final class color {
		public static final int viewfinder_border=0x7f05009f;
		public static final int viewfinder_laser=0x7f0500a0;
		public static final int viewfinder_mask=0x7f0500a1;
	}
	public static final class integer {
		public static final int viewfinder_border_length=0x7f090010;
		public static final int viewfinder_border_width=0x7f090011;
	}
	public static final class styleable {
		/** <p>These are the attributes that are associated with the BarcodeScannerView class
		and can be set in a view xml file.
		*/
		public static final int[] BarcodeScannerView={
			0x7f030196
		};
		/**
		  <p>This symbol is the offset where the {@link com.vellerex.stcargodeliverypage.R.attr#shouldScaleToFill}
		  attribute's value can be found in the {@link #BarcodeScannerView} array.


		  <p>Must be a boolean value, such as "<code>true</code>" or
		  "<code>false</code>".
		  @attr name com.vellerex.stcargodeliverypage:shouldScaleToFill
		*/
		public static final int BarcodeScannerView_shouldScaleToFill = 0;
	};
}
