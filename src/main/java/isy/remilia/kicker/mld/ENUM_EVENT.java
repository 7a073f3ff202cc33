/*
 * Lists the dialogue events, each giving the lowercase key that EventClass.readCSV uses to build
 * the asset path data/events/event_<key>.csv.
 */
package isy.remilia.kicker.mld;

public enum ENUM_EVENT {
	OPENING{
		@Override
		public String getName(){
			return "opening";
		}
	},
	FIRSTLECTURE{
		@Override
		public String getName(){
			return "firstlecture";
		}
	},
	TUTORIAL{
		@Override
		public String getName(){
			return "tutorial";
		}
	},
	MEILING{
		@Override
		public String getName(){
			return "meiling";
		}
	},
	KOAKUMA{
		@Override
		public String getName(){
			return "koakuma";
		}
	},
	PACHE{
		@Override
		public String getName(){
			return "pache";
		}
	},
	FLAN{
		@Override
		public String getName(){
			return "flan";
		}
	},
	KOUMAKAN{
		@Override
		public String getName(){
			return "koumakan";
		}
	},
	SAKUYA{
		@Override
		public String getName(){
			return "sakuya";
		}
	},
	;
	/**
	 * Each constant returns a fixed key, so renaming a key means renaming its CSV asset too.
	 */
	public abstract String getName();
}
