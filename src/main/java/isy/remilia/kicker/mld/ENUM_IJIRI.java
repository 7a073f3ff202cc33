/*
 * Lists the purchasable items and decides when each one becomes available, by comparing the
 * scene's pd.progress with a per-item threshold. Three items are always available, and each
 * further group of two or three unlocks at progress 1, 2, 3, 4 or 5.
 */
package isy.remilia.kicker.mld;

public enum ENUM_IJIRI {
	/**
	 * KICK, KUSUDAMA and GOM return true whatever the progress, so they can be bought from a fresh
	 * save.
	 */
	KICK{
		@Override
		public boolean canBuy(KeyListenScene sc){
			return true;
		}
	},
	KUSUDAMA{
		@Override
		public boolean canBuy(KeyListenScene sc){
			return true;
		}
	},
	GOM{
		@Override
		public boolean canBuy(KeyListenScene sc){
			return true;
		}
	},
	TOGEISU{
		@Override
		public boolean canBuy(KeyListenScene sc){
			// Thresholds are inclusive. With progress 2, for example, the nine items from KICK
			// through WASABI pass, and ZARIGANI onward fail.
			return sc.pd.progress >= 1;
		}
	},
	CREAM{
		@Override
		public boolean canBuy(KeyListenScene sc){
			return sc.pd.progress >= 1;
		}
	},
	FLOWER{
		@Override
		public boolean canBuy(KeyListenScene sc){
			return sc.pd.progress >= 1;
		}
	},
	TARAI{
		@Override
		public boolean canBuy(KeyListenScene sc){
			return sc.pd.progress >= 2;
		}
	},
	DOLL{
		@Override
		public boolean canBuy(KeyListenScene sc){
			return sc.pd.progress >= 2;
		}
	},
	WASABI{
		@Override
		public boolean canBuy(KeyListenScene sc){
			return sc.pd.progress >= 2;
		}
	},
	ZARIGANI{
		@Override
		public boolean canBuy(KeyListenScene sc){
			return sc.pd.progress >= 3;
		}
	},
	NETTO{
		@Override
		public boolean canBuy(KeyListenScene sc){
			return sc.pd.progress >= 3;
		}
	},
	OTOSIANA{
		@Override
		public boolean canBuy(KeyListenScene sc){
			return sc.pd.progress >= 3;
		}
	},
	ODEN{
		@Override
		public boolean canBuy(KeyListenScene sc){
			return sc.pd.progress >= 4;
		}
	},
	MEILING{
		@Override
		public boolean canBuy(KeyListenScene sc){
			return sc.pd.progress >= 4;
		}
	},
	BOOK{
		@Override
		public boolean canBuy(KeyListenScene sc){
			return sc.pd.progress >= 5;
		}
	},
	INTAI{
		@Override
		public boolean canBuy(KeyListenScene sc){
			return sc.pd.progress >= 5;
		}
	},
	;
	/**
	 * Reads sc.pd.progress on every call, so availability follows the current progress with no
	 * caching.
	 */
	public abstract boolean canBuy(KeyListenScene sc);
}
