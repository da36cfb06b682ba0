/*
 * Shows a bottom-sheet dialog listing people for one camera, fetched through a fragment-scoped
 * view model and shown in a RecyclerView together with the relay names passed in. The companion
 * factory packs the arguments, and onCreate reads them back. onViewCreated then binds the views,
 * builds the adapter, requests the list when a connection is detected, and starts observing the
 * view model's response stream. While the sheet is open it hides the host activity's search view
 * and restores the saved visibility in onDestroyView. Both text buttons simply dismiss the sheet.
 */
package com.galsavik.jss.ui.face_event_new.ui;

import kotlin.LazyKt;
import com.galsavik.jss.ui.events.core.ConnectionDetector;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galsavik.jss.R;
import com.galsavik.jss.core.JSSViewModelFactory;
import com.galsavik.jss.ext.FragmentExtKt;
import com.galsavik.jss.model.Response;
import com.galsavik.jss.model.ServerErrorResponse;
import com.galsavik.jss.ui.face_event_new.adapter.LinkedListAdapter;
import com.galsavik.jss.ui.face_event_new.model.FaceDetectionSettingResponse;
import com.galsavik.jss.ui.face_event_new.model.PeopleListResponse;
import com.galsavik.jss.ui.face_event_new.viewmodel.NewFaceEventsViewModel;
import com.galsavik.jss.uitls.ItemClickListener;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link LinkedListBottomSheet#newInstance} factory method to
 * create an instance of this fragment.
 */
public final class LinkedListBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {

   /**
    * Static holder so callers can use Companion.newInstance as well as the static newInstance
    * wrapper below.
    */
   public static final Companion Companion = new Companion(null);

   /**
    * Camera identifier read from the "param1" argument in onCreate and handed to the adapter;
    * stays null if no arguments were set.
    */
   private String cameraID;
   /**
    * Relay names from "param2"; starts empty so the observer can pass a non-null list to the
    * adapter even when no arguments were supplied.
    */
   private List<String> relayList = new ArrayList<>();
   private RecyclerView linkedListRecyclerView;
   private LinkedListAdapter linkedListAdapter;
   private TextView textSave,textApply;
   private Spinner spinner;
   private ItemClickListener onRecyclerViewItemClickListener;
   /**
    * Search-view visibility captured in onViewCreated before hiding it, so onDestroyView puts back
    * exactly what was there; keeps VISIBLE if the view was never found.
    */
   private int searchViewVisibility = View.VISIBLE;

   /**
    * Creates the view model on first access, scoped to this fragment through the app's factory;
    * the fragment must be attached, since a null activity fails the not-null check.
    */
   private final Lazy faceEventViewModelDelegate = LazyKt.lazy(new Function0<NewFaceEventsViewModel>() {
      @Override
      public final NewFaceEventsViewModel invoke() {
         Fragment fragment = LinkedListBottomSheet.this;
         Activity activity = fragment.getActivity();
         Intrinsics.checkNotNull(activity);
         Application application = activity.getApplication();
         JSSViewModelFactory factory = new JSSViewModelFactory(application);
         ViewModel viewModel = ViewModelProviders.of(fragment, factory).get(NewFaceEventsViewModel.class);
         return (NewFaceEventsViewModel) viewModel;
      }
   });

   private final NewFaceEventsViewModel getFaceEventViewModel()
   {
      return (NewFaceEventsViewModel) this.faceEventViewModelDelegate.getValue();
   }

   public LinkedListBottomSheet() {
   }


   @Nullable
   @Override
   public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

      return inflater.inflate(R.layout.fragment_linked_list, container, false);
   }

   /**
    * Asks for the people list only when a connection is detected, otherwise shows a toast. The
    * result arrives later through the observer set in setObservable, not as a return value; a
    * detached fragment gives a null checker and fails the not-null check.
    */
   private void getPeopleList() {
      FragmentActivity activity = getActivity();
      Boolean checker = activity == null ? null : new ConnectionDetector().isConnectingToInternet(activity);
      Intrinsics.checkNotNull(checker);
      if (checker) {
         getFaceEventViewModel().getPeopleList();
      } else {
         FragmentExtKt.showToast(this, getResources().getString(R.string.please_connect_internet));
      }
   }


   /**
    * Looks up views by id and routes both text buttons to this fragment's onClick; the null checks
    * let the layout leave any of them out.
    */
   private void initView(View view) {
      linkedListRecyclerView = view.findViewById(R.id.recycler_view_linked_list);
      textSave = view.findViewById(R.id.txt_save);
      textApply = view.findViewById(R.id.txt_apply);
      if (textSave != null) {
         textSave.setOnClickListener(this);
      }
      if (textApply != null) {
         textApply.setOnClickListener(this);
      }
      spinner = view.findViewById(R.id.spinner);
      if (spinner != null) {
         spinner.setSelected(false);
      }
   }


   @Override
   public void onDestroyView() {
      SearchView searchView = (SearchView) (getActivity() == null ? null : getActivity().findViewById(R.id.mSearch_view));
      // Puts back the visibility saved in onViewCreated before the view hierarchy is torn down.
      if (searchView != null) {
         searchView.setVisibility(searchViewVisibility);
      }
      super.onDestroyView();
   }


   /**
    * Builds the adapter with the camera id and the listener field's current value, then attaches a
    * vertical layout manager; fixed size tells RecyclerView that item changes do not resize the
    * list itself.
    */
   private void setAdapter() {
      this.linkedListAdapter = new LinkedListAdapter(this.cameraID, onRecyclerViewItemClickListener, this);
      FragmentActivity activity = getActivity();
      Intrinsics.checkNotNull(activity);
      // Vertical; items are not laid out in reverse.
      LinearLayoutManager listLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
      RecyclerView recyclerView = this.linkedListRecyclerView;
      if (recyclerView != null) {
         recyclerView.setLayoutManager(listLayoutManager);
      }
      RecyclerView recyclerView2 = this.linkedListRecyclerView;
      if (recyclerView2 != null) {
         recyclerView2.setHasFixedSize(true);
      }
      RecyclerView recyclerView3 = this.linkedListRecyclerView;
      if (recyclerView3 != null) {
         recyclerView3.setAdapter(this.linkedListAdapter);
      }
   }


   /**
    * Observes with this fragment as lifecycle owner, so updates stop when it is destroyed. Only a
    * PeopleListResponse changes the UI: its items replace the adapter's data first, and then the
    * relay list is passed in.
    */
   private void setObservable() {
      LinkedListBottomSheet sheet = this;
      getFaceEventViewModel().getMFaceEvent().observe(this, (Response response) -> {
         if (response instanceof FaceDetectionSettingResponse) {

         } else if (response instanceof PeopleListResponse) {
            LinkedListAdapter linkedListAdapter = sheet.linkedListAdapter;
            if (linkedListAdapter != null) {
               linkedListAdapter.update(((PeopleListResponse) response).getResult().getItems());
            }
            LinkedListAdapter linkedListAdapter2 = sheet.linkedListAdapter;
            if (linkedListAdapter2 != null) {
               linkedListAdapter2.updateRelayList(sheet.relayList);
            }
         } else if (response instanceof ServerErrorResponse) {

         }
      });
   }


   @Override
   public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // This hides the host activity's search view while the sheet is shown.
      SearchView searchView = (SearchView) (getActivity() == null ? null : getActivity().findViewById(R.id.mSearch_view));
      if (searchView != null) {
         searchViewVisibility = searchView.getVisibility();
         searchView.setVisibility(View.GONE);
      }
      initView(view);
      setAdapter();
      // The fetch starts before observing; LiveData hands a new observer its latest value once the
      // lifecycle is active, so a result posted in between still reaches the adapter.
      getPeopleList();
      setObservable();
      setOnItemClickListener();
   }

    /**
     * Stores a click handler in the field read by setAdapter, branching on the clicked view's id
     * for the apply and save views.
     */
    private void setOnItemClickListener() {
        onRecyclerViewItemClickListener = (v, position) -> {
            switch (v.getId()) {
                case R.id.txt_apply:

                    break;
               case R.id.txt_save:

                  break;
            }


        };
    }


   /**
    * Requests the face-detection mode with the given JSON body when a connection is detected,
    * otherwise shows the connection toast; nothing is returned to the caller.
    */
   public void callFaceDetectionModePACS(@NotNull JSONObject jsonObject) {
      FragmentActivity activity = getActivity();
      Boolean checker = activity == null ? null : new ConnectionDetector().isConnectingToInternet(activity);
      Intrinsics.checkNotNull(checker);
      if (checker) {
         getFaceEventViewModel().getFaceDetectionMode(jsonObject);
         return;
      }
      FragmentExtKt.showToast(this, getResources().getString(R.string.please_connect_internet));
   }


   /**
    * A null view or an id matching neither button does nothing; both buttons dismiss the sheet.
    */
   @Override
   public void onClick(View view) {
      Integer viewId = view == null ? null : Integer.valueOf(view.getId());
      if (viewId != null && viewId.intValue() == R.id.txt_save) {
        dismiss();
      } else if (viewId != null && viewId.intValue() == R.id.txt_apply) {
        dismiss();
      }
   }

   /**
    * Applies the bottom-sheet theme and reads the arguments; when arguments exist, "param2" must
    * be present or the not-null check throws.
    */
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      //This sets your theme
      setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
      Bundle bundle = getArguments();
      if (bundle != null){
         cameraID = bundle.getString("param1");
         List<String> relays = bundle.getStringArrayList("param2");
         Intrinsics.checkNotNull(relays);
         relayList = relays;
      }
   }

   @NotNull
   public static final LinkedListBottomSheet newInstance(@NotNull String cameraID, @NotNull ArrayList<String> list) {
      return Companion.newInstance(cameraID, list);
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      @NotNull
      public final LinkedListBottomSheet newInstance(@NotNull String cameraID, @NotNull ArrayList<String> list) {
         LinkedListBottomSheet fragment = new LinkedListBottomSheet();
         Bundle bundle = new Bundle();
         bundle.putString("param1", cameraID);
         bundle.putStringArrayList("param2", list);
         fragment.setArguments(bundle);
         return fragment;
      }
   }
}
