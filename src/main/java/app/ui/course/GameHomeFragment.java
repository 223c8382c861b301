/*
 * Games tab: sets its title and opens GameUnitListActivity when the llk_ll row is tapped.
 */
package app.ui.course;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brineria.gzyydcall.R;
import com.brineria.gzyydcall.game.GameUnitListActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_game_home)
public class GameHomeFragment extends BaseFragment {

	@ViewInject(R.id.title_tv)
	public TextView title_tv;


	//连连看
	@ViewInject(R.id.llk_ll)
	public LinearLayout llk_ll;


	@Override
	public void initView() {
		title_tv.setText("游戏");
	}

	@Override
	public void setListener() {

		// BaseFragment calls setListener after injection, so llk_ll is already bound here.
		llk_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent k2 = new Intent(getContext(), GameUnitListActivity.class);
				startActivity(k2);
			}
		});
	}

}
