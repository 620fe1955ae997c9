// Stand-in for the TNK Factory SDK's offer list style: it only holds what is set.
package com.tnkfactory.ad;

public class TnkStyle {
	public static class Text {
		public int backgroundColor, background, textColor, textSize;
	}

	public static class Tags {
		public Text Free = new Text(), Paid = new Text(), Web = new Text(), Confirm = new Text();
	}

	public static class AdWall {
		public static Text Header = new Text();

		public static class Item {
			public static Text Title = new Text(), Subtitle = new Text();
			public static Tags Tag = new Tags();
		}

		public static class Detail {
			public static class Body {
				public static Tags Tag = new Tags();
			}
		}
	}

	public static void clear() {
		AdWall.Header = new Text();
		AdWall.Item.Title = new Text();
		AdWall.Item.Subtitle = new Text();
		AdWall.Item.Tag = new Tags();
		AdWall.Detail.Body.Tag = new Tags();
	}
}
