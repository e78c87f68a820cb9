/*
 * Builds a RecyclerView list for one case: row 0 is a header with the case's details, status
 * badge, type icon and Start, Finish and Send ETA buttons, and every later row is one comment
 * message. getItemViewType sends position 0 to the header layout and all other positions to the
 * message layout. onBindViewHolder then fills the header through setCaseData, setCaseStatus and
 * setType in that order, or maps a message row back into the list with an offset of one. The
 * shared Cases object is read again at each header bind, so a change made through status() appears
 * once the header is rebound. Taps on the header buttons go to the ItemClickListener passed to the
 * constructor.
 */
package com.raldeza.dispatch.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldeza.dispatch.R;
import com.raldeza.dispatch.pojomodels.Cases;
import com.raldeza.dispatch.pojomodels.CommentMessage;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class SingleCaseMessageRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    /**
     * Receives taps from the three header buttons only; message rows register no click listener.
     */
    private ItemClickListener clickListener;
    /**
     * The one case shown in the header. Every header bind reads it again, and status() changes it
     * in place.
     */
    private Cases cases;
    /**
     * Messages shown from position 1 onward. The constructor keeps the caller's list reference, so
     * later changes to that list show up once the adapter is notified.
     */
    private ArrayList<CommentMessage> mCommentMessageList;
    /**
     * Compared case-insensitively with each message's employee name to choose that message's
     * bubble background.
     */
    private String mDriverName;

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder; only these
     * two are ever produced.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * Taken once from the context's system service and reused for every inflated row.
     */
    private LayoutInflater mLayoutInflator;

    public SingleCaseMessageRecycleAdapter(Context mContext,
                                           Cases pCases,
                                           ItemClickListener clickListener,
                                           ArrayList<CommentMessage> commentMessages,
                                           String pDriverName) {
        this.mContext = mContext;
        cases = pCases;
        mCommentMessageList=commentMessages;
        this.clickListener=clickListener;
        mDriverName=pDriverName;
        // The inflater comes from the given context, so inflated rows use that context's theme and
        // resources.
        mLayoutInflator=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder = null;
        if(viewType == TYPE_ITEM) {
            // attachToRoot is false because the RecyclerView attaches the row itself; true would
            // add it to the parent twice.
            view=mLayoutInflator.inflate(R.layout.case_massage, parent, false);
             holder= new ViewHolderItem(view);
        }
        else if(viewType == TYPE_HEADER) {
            view = mLayoutInflator.inflate(R.layout.single_case_header, parent, false);
            holder = new ViewHolderHeader(view);
        }
        return holder;
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ViewHolderHeader) {

            ViewHolderHeader viewHolderItem=(ViewHolderHeader)holder;
            // Order matters. setCaseStatus first sets each button's enabled state and badge.
            // setType then hides Send ETA and spreads Start and Finish for every type except
            // CA_RE_ETA, and it never changes the enabled state chosen before it.
            setCaseData(viewHolderItem);
            setCaseStatus(viewHolderItem);
            setType(viewHolderItem);
        }

        else if (holder instanceof ViewHolderItem) {
           ViewHolderItem viewHolderItem=(ViewHolderItem)holder;
                // Position 0 is the header, so messages are offset by one
                CommentMessage pComments=mCommentMessageList.get(position-1);
                // Fills the name and text first; the bubble colour and the timestamp are worked
                // out below from the same message.
                viewHolderItem.mEmpName.setText(pComments.getEmpName());
                viewHolderItem.mTextMsg.setText(pComments.getText());
                String dateTime=pComments.getMDate();
                // A message whose employee name equals the driver name, ignoring case, gets
                // background_message; every other message gets message_blue. A null employee name
                // would throw here, because equalsIgnoreCase is called on it.
                if (pComments.getEmpName().equalsIgnoreCase(mDriverName)) {
                    viewHolderItem.mMessageLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.background_message));
                } else {
                    viewHolderItem.mMessageLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.message_blue));
                }
                // Three formatters are built on each bind. The first parses the stored timestamp,
                // and the other two split it into a US-style date and a 12-hour clock time.
                DateFormat sdfDateTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
                DateFormat sdfDate = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                DateFormat sdfTime=new SimpleDateFormat("hh:mm a",Locale.US);
                try {
                    // No time zone is set on any formatter, so parsing and formatting both use the
                    // device default zone and the clock time is not shifted. DateFormat.parse
                    // reads from the start of the text and does not need to consume all of it, so
                    // anything after the seconds is ignored.
                    Date messageDate = sdfDateTime.parse(dateTime);
                    String formattedDate = sdfDate.format(messageDate);
                    String formattedTime=sdfTime.format(messageDate);
                    // Time comes before date. For example, a stored value whose time part is
                    // 14:05:00 shows as "02:05 PM" followed by a space and the MM/dd/yyyy date.
                    viewHolderItem.mDateTime.setText(formattedTime+" "+formattedDate);
                } catch (ParseException e) {
                    // A value that does not match yyyy-MM-dd'T'HH:mm:ss ends up here. Only the
                    // stack trace is printed and the row still binds.
                    e.printStackTrace();
                    // A reused row shows no other message's date.
                    viewHolderItem.mDateTime.setText("");
                }
            }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header. For example, three messages give four rows, and positions
        // 1 to 3 read list indices 0 to 2 in onBindViewHolder.
        return mCommentMessageList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, so every other position is a message, whatever the list
        // holds.
        if (isPositionHeader(position))
            return TYPE_HEADER;

        return TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        // Kept as one check so the header position is defined in a single place.
        // onBindViewHolder's offset of one relies on the same value.
        return position == 0;
    }

    /**
     * Changes the shared case's status only and sends no change notice. The header badge and
     * buttons reflect it the next time setCaseStatus runs, that is, when row 0 is rebound.
     */
    public void status(String status) {
        cases.setStatus(status);
    }
    /**
     * Holds the four views of one message row, looked up once when the row is created so each bind
     * avoids findViewById.
     */
    class ViewHolderItem extends RecyclerView.ViewHolder {
        TextView mEmpName;
        TextView mTextMsg;
        TextView mDateTime;
        RelativeLayout mMessageLayout;
        public ViewHolderItem(View itemView) {
            super(itemView);
            mEmpName = (TextView) itemView.findViewById(R.id.empName);
            mTextMsg = (TextView) itemView.findViewById(R.id.text_msg);
            mDateTime = (TextView)itemView.findViewById(R.id.date_time);
            mMessageLayout=(RelativeLayout)itemView.findViewById(R.id.messageLayout);
        }
    }

    /**
     * Holds every view of the header row and acts as the click listener for its three buttons, so
     * each header tap goes through onClick below.
     */
    class ViewHolderHeader extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView mCaseName;
        private final Button mStartBT;
        private final Button mFinishBT;
        private final Button mSendETA;
        private final TextView mCaseNumber;
        private final TextView mCaseStatus;
        private final TextView mCaseOwner;
        private final TextView mCaseDriverName;
        private final TextView mCaseLocation;
        private final TextView mCaseAddress;
        private final TextView mCaseDes;
        private final ImageView mCaseImage;
        private final TextView mCaseStatusText;
        private final LinearLayout mLinearHeader;
        private final TextView mCaseStormName;
        private final TextView mCaseEventName;

        public ViewHolderHeader(View view) {
            super(view);
            mCaseName = (TextView) view.findViewById(R.id.caseName);
            mStartBT = (Button) view.findViewById(R.id.startBT);
            mFinishBT = (Button) view.findViewById(R.id.finishBT);
            mSendETA = (Button) view.findViewById(R.id.sendETA);
            mCaseNumber = (TextView) view.findViewById(R.id.case_number);
            mCaseStatus = (TextView) view.findViewById(R.id.case_status);
            mCaseOwner = (TextView) view.findViewById(R.id.owner_name);
            mCaseDriverName = (TextView) view.findViewById(R.id.case_driver_name);
            mCaseLocation = (TextView) view.findViewById(R.id.case_location_Data);
            mCaseAddress = (TextView) view.findViewById(R.id.case_address_Data);
            mCaseDes = (TextView) view.findViewById(R.id.case_description);
            mCaseImage = (ImageView) view.findViewById(R.id.caseStatus_Image);
            mCaseStatusText = (TextView) view.findViewById(R.id.caseStatusText);
            mLinearHeader= (LinearLayout)view.findViewById(R.id.LinearHeader);
            mCaseStormName=(TextView)view.findViewById(R.id.case_Storm_Name);
            mCaseEventName=(TextView)view.findViewById(R.id.case_Event_Name);
            // All three buttons share this listener. The receiver can tell them apart only by the
            // View passed on, for example by its id.
            mSendETA.setOnClickListener(this);
            mStartBT.setOnClickListener(this);
            mFinishBT.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // For the header, getLayoutPosition gives 0, so the position alone cannot tell the
            // buttons apart. The tapped View is passed along for that.
            clickListener.onClickItem(v, getLayoutPosition());
        }
    }


    /**
     * Copies the case's text fields into the header. Storm name, event name and description get
     * special handling because they may be missing.
     */
    private void setCaseData(ViewHolderHeader viewHolderItem) {
        viewHolderItem.mCaseName.setText(cases.getCaseSummary());
        // Adds a "case # " label in front of the number. For example, case number 42 is shown as
        // "case # 42".
        viewHolderItem.mCaseNumber.setText("case # " + cases.getCaseNumber());
        viewHolderItem.mCaseOwner.setText(cases.getOwner());
        viewHolderItem.mCaseDriverName.setText(cases.getDriver());
        viewHolderItem.mCaseLocation.setText(cases.getLocation());
        viewHolderItem.mCaseAddress.setText(cases.getAddress());
        String stomName = cases.getStromName();
        // When the storm name is null or empty, the field is left as it was, with the layout's
        // default text or an earlier value.
        if (!TextUtils.isEmpty(stomName)) {
            // Splits on single whitespace characters and shows only the first piece. For example,
            // "Alpha North" shows "Alpha". A name that starts with a space gives an empty first
            // piece, so the field goes blank.
            String[] spiltStormName = stomName.split("\\s");
            viewHolderItem.mCaseStormName.setText(spiltStormName[0]);
        }
        String eventName = cases.getEventName();
        // As with the storm name, an empty or null event name leaves the field untouched rather
        // than clearing it.
        if (!TextUtils.isEmpty(eventName)) {
            viewHolderItem.mCaseEventName.setText(eventName);
        }
        // Only null hides the description block. An empty description still shows the block, with
        // no text in it.
        if(cases.getDescription()!=null){
            viewHolderItem.mCaseDes.setText(cases.getDescription());
        }else {
            viewHolderItem.mLinearHeader.setVisibility(View.GONE);
        }
    }
    /**
     * Works out which action buttons are enabled and the badge text and colour from the case type
     * and status. Status codes are matched ignoring case. Any status not listed falls through to
     * "Closed", with all buttons disabled.
     */
    public void setCaseStatus(ViewHolderHeader viewHolderItem){
        // Only the CA_RE_ETA type uses the Send ETA button, so only this branch sets its enabled
        // state for every status. The branch below leaves it untouched in its New and In-Progress
        // cases.
        if (cases.getType().equalsIgnoreCase("CA_RE_ETA")) {
            // A new ETA case allows only Send ETA. Start and Finish are disabled but keep their
            // current background colour, because none is set here.
            if (cases.getStatus().equalsIgnoreCase("CA_ST_NEW")) {
                viewHolderItem.mSendETA.setEnabled(true);
                viewHolderItem.mStartBT.setEnabled(false);
                viewHolderItem.mFinishBT.setEnabled(false);
                viewHolderItem.mCaseStatus.setBackgroundColor(mContext.getResources().getColor(R.color.button_green));
                viewHolderItem.mCaseStatus.setText("New");
            } else if (cases.getStatus().equalsIgnoreCase("CA_ST_FINISH") || cases.getStatus().equalsIgnoreCase("CA_ST_CANCEL")) {
                viewHolderItem.mSendETA.setEnabled(false);
                viewHolderItem.mStartBT.setEnabled(false);
                viewHolderItem.mFinishBT.setEnabled(false);
                viewHolderItem.mSendETA.setBackgroundColor(mContext.getResources().getColor(R.color.blue_dis));
                viewHolderItem.mFinishBT.setBackgroundColor(mContext.getResources().getColor(R.color.gray_dis));
                viewHolderItem.mStartBT.setBackgroundColor(mContext.getResources().getColor(R.color.green_dis));
                viewHolderItem.mCaseStatus.setBackgroundColor(mContext.getResources().getColor(R.color.finished));
                viewHolderItem.mCaseStatus.setText("Finished");
            } else if (cases.getStatus().equalsIgnoreCase("CA_ST_INPROG")) {
                viewHolderItem.mSendETA.setEnabled(false);
                viewHolderItem.mStartBT.setEnabled(false);
                viewHolderItem.mFinishBT.setEnabled(true);
                viewHolderItem.mStartBT.setBackgroundColor(mContext.getResources().getColor(R.color.green_dis));
                viewHolderItem.mSendETA.setBackgroundColor(mContext.getResources().getColor(R.color.blue_dis));
                viewHolderItem.mCaseStatus.setBackgroundColor(mContext.getResources().getColor(R.color.button_orange));
                viewHolderItem.mCaseStatus.setText("In-Progress");
            } else if (cases.getStatus().equalsIgnoreCase("CA_ST_ETAREP")) {
                viewHolderItem.mSendETA.setEnabled(false);
                viewHolderItem.mStartBT.setEnabled(true);
                viewHolderItem.mFinishBT.setEnabled(false);
                viewHolderItem.mSendETA.setBackgroundColor(mContext.getResources().getColor(R.color.blue_dis));
                viewHolderItem.mCaseStatus.setBackgroundColor(mContext.getResources().getColor(R.color.clientupdated));
                viewHolderItem.mFinishBT.setBackgroundColor(mContext.getResources().getColor(R.color.gray_dis));
                viewHolderItem.mCaseStatus.setText("ETA Replied");

            } else {
                // The fallback for any other status, such as an unknown code. Every button is
                // disabled and dimmed, and the badge reads "Closed".
                viewHolderItem.mSendETA.setEnabled(false);
                viewHolderItem.mStartBT.setEnabled(false);
                viewHolderItem.mFinishBT.setEnabled(false);
                viewHolderItem.mSendETA.setBackgroundColor(mContext.getResources().getColor(R.color.blue_dis));
                viewHolderItem.mFinishBT.setBackgroundColor(mContext.getResources().getColor(R.color.gray_dis));
                viewHolderItem.mStartBT.setBackgroundColor(mContext.getResources().getColor(R.color.green_dis));
                viewHolderItem.mCaseStatus.setBackgroundColor(mContext.getResources().getColor(R.color.salt_bag_color));
                viewHolderItem.mCaseStatus.setText("Closed");
            }
        } else {
            // For types other than ETA, the flow is New, then In-Progress, then Finished. Send ETA
            // is not touched because setType hides it for all of these types.
            if ((cases.getStatus().equalsIgnoreCase("CA_ST_NEW"))) {
                viewHolderItem.mStartBT.setEnabled(true);
                viewHolderItem.mFinishBT.setEnabled(false);
                viewHolderItem.mCaseStatus.setBackgroundColor(mContext.getResources().getColor(R.color.button_green));
                viewHolderItem.mCaseStatus.setText("New");
            } else if (cases.getStatus().equalsIgnoreCase("CA_ST_FINISH") || cases.getStatus().equalsIgnoreCase("CA_ST_CANCEL")) {
                viewHolderItem.mStartBT.setEnabled(false);
                viewHolderItem.mFinishBT.setEnabled(false);
                viewHolderItem.mCaseStatus.setBackgroundColor(mContext.getResources().getColor(R.color.finished));
                // Send ETA is dimmed here even though setType hides it for these types, so its
                // colour does not matter while it is GONE.
                viewHolderItem.mSendETA.setBackgroundColor(mContext.getResources().getColor(R.color.blue_dis));
                viewHolderItem.mFinishBT.setBackgroundColor(mContext.getResources().getColor(R.color.gray_dis));
                viewHolderItem.mStartBT.setBackgroundColor(mContext.getResources().getColor(R.color.green_dis));
                viewHolderItem.mCaseStatus.setText("Finished");

            } else if ((cases.getStatus().equalsIgnoreCase("CA_ST_INPROG"))) {
                viewHolderItem.mStartBT.setEnabled(false);
                viewHolderItem.mFinishBT.setEnabled(true);
                viewHolderItem.mStartBT.setBackgroundColor(mContext.getResources().getColor(R.color.green_dis));
                viewHolderItem.mSendETA.setBackgroundColor(mContext.getResources().getColor(R.color.blue_dis));
                viewHolderItem.mCaseStatus.setBackgroundColor(mContext.getResources().getColor(R.color.button_orange));
                viewHolderItem.mCaseStatus.setText("In-Progress");

            } else if (cases.getStatus().equalsIgnoreCase("CA_ST_ETAREP")) {
                viewHolderItem.mSendETA.setEnabled(false);
                viewHolderItem.mStartBT.setEnabled(true);
                viewHolderItem.mFinishBT.setEnabled(false);
                viewHolderItem.mSendETA.setBackgroundColor(mContext.getResources().getColor(R.color.blue_dis));
                viewHolderItem.mCaseStatus.setBackgroundColor(mContext.getResources().getColor(R.color.clientupdated));
                viewHolderItem.mFinishBT.setBackgroundColor(mContext.getResources().getColor(R.color.gray_dis));
                viewHolderItem.mCaseStatus.setText("ETA Replied");
            } else {
                // The same fallback as in the ETA branch: any status not matched above disables
                // all buttons and shows "Closed".
                viewHolderItem.mSendETA.setEnabled(false);
                viewHolderItem.mStartBT.setEnabled(false);
                viewHolderItem.mFinishBT.setEnabled(false);
                viewHolderItem.mSendETA.setBackgroundColor(mContext.getResources().getColor(R.color.blue_dis));
                viewHolderItem.mFinishBT.setBackgroundColor(mContext.getResources().getColor(R.color.gray_dis));
                viewHolderItem.mStartBT.setBackgroundColor(mContext.getResources().getColor(R.color.green_dis));
                viewHolderItem.mCaseStatus.setBackgroundColor(mContext.getResources().getColor(R.color.salt_bag_color));
                viewHolderItem.mCaseStatus.setText("Closed");
            }
        }

    }

    /**
     * Picks the header icon, label text and label colour from the case type, compared ignoring
     * case; any type not listed falls back to the service request look. Every branch except
     * CA_RE_ETA also hides Send ETA and gives Start and Finish equal weights, so they share the
     * button row.
     */
    public void setType(ViewHolderHeader holder) {
        if (cases.getType().equalsIgnoreCase("CA_RE_NEWPR") || cases.getType().equalsIgnoreCase("CA_RE_NEWPR")) {
            holder.mCaseImage.setBackgroundResource(R.mipmap.problem);
            holder.mCaseStatusText.setTextColor(mContext.getResources().getColor(R.color.problem));
            holder.mCaseStatusText.setText("NEW PROBLEM");
            // GONE rather than INVISIBLE, so the hidden button takes no room and the two remaining
            // buttons can fill the row.
            holder.mSendETA.setVisibility(View.GONE);
            // A fresh LayoutParams replaces the one from the layout file. With equal weights of 3,
            // Start and Finish split the row's leftover width evenly.
            LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            par.weight = 3;
            holder.mStartBT.setLayoutParams(par);
            LinearLayout.LayoutParams par2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            par2.weight = 3;
            // LayoutParams margins are in pixels, so this 10 px gap is not scaled for screen
            // density.
            par2.leftMargin = 10;
            holder.mFinishBT.setLayoutParams(par2);
        } else if (cases.getType().equalsIgnoreCase("CA_RE_BADSER")) {
            holder.mCaseImage.setBackgroundResource(R.mipmap.bad_service);
            holder.mCaseStatusText.setTextColor(mContext.getResources().getColor(R.color.bad_service));
            holder.mCaseStatusText.setText("BAD SERVICE");
            holder.mSendETA.setVisibility(View.GONE);
            LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            par.weight = 3;
            holder.mStartBT.setLayoutParams(par);
            LinearLayout.LayoutParams par2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            par2.weight = 3;
            par2.leftMargin = 10;
            holder.mFinishBT.setLayoutParams(par2);

        } else if (cases.getType().equalsIgnoreCase("CA_RE_INSTR")) {
            holder.mCaseImage.setBackgroundResource(R.mipmap.instructions_not_clear);
            holder.mCaseStatusText.setTextColor(mContext.getResources().getColor(R.color.problem));
            holder.mCaseStatusText.setText("INSTRUCTION NOT CLEAR");
            holder.mSendETA.setVisibility(View.GONE);
            LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            par.weight = 3;
            holder.mStartBT.setLayoutParams(par);
            LinearLayout.LayoutParams par2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            par2.weight = 3;
            par2.leftMargin = 10;
            holder.mFinishBT.setLayoutParams(par2);
        } else if (cases.getType().equalsIgnoreCase("CA_RE_ETA")) {
            // The ETA type keeps the layout's own button sizes and leaves Send ETA visible, since
            // setCaseStatus manages it for this type.
            holder.mCaseImage.setBackgroundResource(R.mipmap.eta);
            holder.mCaseStatusText.setText("ETA");
            holder.mCaseStatusText.setTextColor(mContext.getResources().getColor(R.color.etaColor));

        } else if (cases.getType().equalsIgnoreCase("CA_RE_PLOREQ")) {
            holder.mCaseImage.setBackgroundResource(R.mipmap.plow_request);
            holder.mCaseStatusText.setText("PLOW REQUEST");
            holder.mCaseStatusText.setTextColor(mContext.getResources().getColor(R.color.plow));
            holder.mSendETA.setVisibility(View.GONE);
            LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            par.weight = 3;
            holder.mStartBT.setLayoutParams(par);
            LinearLayout.LayoutParams par2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            par2.weight = 3;
            par2.leftMargin = 10;
            holder.mFinishBT.setLayoutParams(par2);
        } else if (cases.getType().equalsIgnoreCase("CA_RE_SALREQ")) {
            holder.mCaseImage.setBackgroundResource(R.mipmap.salt_request);
            holder.mCaseStatusText.setText("SALT REQUEST");
            holder.mCaseStatusText.setTextColor(mContext.getResources().getColor(R.color.salt_req));
            holder.mSendETA.setVisibility(View.GONE);
            LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            par.weight = 3;
            holder.mStartBT.setLayoutParams(par);
            LinearLayout.LayoutParams par2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            par2.weight = 3;
            par2.leftMargin = 10;
            holder.mFinishBT.setLayoutParams(par2);
        } else if (cases.getType().equalsIgnoreCase("CA_RE_SHOREQ")) {
            holder.mCaseImage.setBackgroundResource(R.mipmap.shovel_request);
            holder.mCaseStatusText.setText("SHOVELING REQUEST");
            holder.mCaseStatusText.setTextColor(mContext.getResources().getColor(R.color.salt_req));
            holder.mSendETA.setVisibility(View.GONE);
            LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            par.weight = 3;
            holder.mStartBT.setLayoutParams(par);
            LinearLayout.LayoutParams par2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            par2.weight = 3;
            par2.leftMargin = 10;
            holder.mFinishBT.setLayoutParams(par2);
        } else if (cases.getType().equalsIgnoreCase("CA_RE_COMPLA")) {
            holder.mCaseImage.setBackgroundResource(R.mipmap.complaint);
            holder.mCaseStatusText.setText("COMPLAINT");
            holder.mCaseStatusText.setTextColor(mContext.getResources().getColor(R.color.completeCase));
            holder.mSendETA.setVisibility(View.GONE);
            LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            par.weight = 3;
            holder.mStartBT.setLayoutParams(par);
            LinearLayout.LayoutParams par2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            par2.weight = 3;
            par2.leftMargin = 10;
            holder.mFinishBT.setLayoutParams(par2);
        } else if (cases.getType().equalsIgnoreCase("CA_RE_DAMAGE")) {
            holder.mCaseImage.setBackgroundResource(R.mipmap.damage);
            holder.mCaseStatusText.setText("DAMAGE");
            holder.mSendETA.setVisibility(View.GONE);
            LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            par.weight = 3;
            holder.mStartBT.setLayoutParams(par);
            LinearLayout.LayoutParams par2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            par2.weight = 3;
            par2.leftMargin = 10;
            holder.mFinishBT.setLayoutParams(par2);
            // Here the label colour is set after the button layout. The order makes no difference
            // because the two steps touch different views.
            holder.mCaseStatusText.setTextColor(mContext.getResources().getColor(R.color.danger));
        } else if (cases.getType().equalsIgnoreCase("CA_RE_EXACAV")) {
            holder.mCaseImage.setBackgroundResource(R.mipmap.excevation);
            holder.mCaseStatusText.setText("EXCAVATION");
            holder.mCaseStatusText.setTextColor(mContext.getResources().getColor(R.color.excevation));
            holder.mSendETA.setVisibility(View.GONE);
            LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            par.weight = 3;
            holder.mStartBT.setLayoutParams(par);
            LinearLayout.LayoutParams par2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            par2.weight = 3;
            par2.leftMargin = 10;
            holder.mFinishBT.setLayoutParams(par2);
        } else if (cases.getType().equalsIgnoreCase("CA_RE_RELOCA")) {
            holder.mCaseImage.setBackgroundResource(R.mipmap.relocation);
            holder.mCaseStatusText.setText("RELOCATION");
            holder.mCaseStatusText.setTextColor(mContext.getResources().getColor(R.color.recloction));
            holder.mSendETA.setVisibility(View.GONE);
            LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            par.weight = 3;
            holder.mStartBT.setLayoutParams(par);
            LinearLayout.LayoutParams par2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            par2.weight = 3;
            par2.leftMargin = 10;
            holder.mFinishBT.setLayoutParams(par2);
        } else if (cases.getType().equalsIgnoreCase("CA_RE_INVDIS")) {
            holder.mCaseImage.setBackgroundResource(R.mipmap.invoice_dispute);
            holder.mCaseStatusText.setText("INVOICE DISPUTE");
            holder.mCaseStatusText.setTextColor(mContext.getResources().getColor(R.color.invoice));
            holder.mSendETA.setVisibility(View.GONE);
            LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            par.weight = 3;
            holder.mStartBT.setLayoutParams(par);
            LinearLayout.LayoutParams par2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            par2.weight = 3;
            par2.leftMargin = 10;
            holder.mFinishBT.setLayoutParams(par2);
        } else if (cases.getType().equalsIgnoreCase("CA_RE_ROUMOD")) {
            holder.mCaseImage.setBackgroundResource(R.mipmap.routing_modification);
            holder.mCaseStatusText.setText("ROUTING MODIFICATION");
            holder.mCaseStatusText.setTextColor(mContext.getResources().getColor(R.color.roucting));
            holder.mSendETA.setVisibility(View.GONE);
            LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            par.weight = 3;
            holder.mStartBT.setLayoutParams(par);
            LinearLayout.LayoutParams par2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            par2.weight = 3;
            par2.leftMargin = 10;
            holder.mFinishBT.setLayoutParams(par2);
        } else if (cases.getType().equalsIgnoreCase("CA_RE_SERSUS")) {
            holder.mCaseImage.setBackgroundResource(R.mipmap.service_suspend);
            holder.mCaseStatusText.setText("SERVICE SUSPENSION");
            holder.mCaseStatusText.setTextColor(mContext.getResources().getColor(R.color.service_sup));
            holder.mSendETA.setVisibility(View.GONE);
            LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            par.weight = 3;
            holder.mStartBT.setLayoutParams(par);
            LinearLayout.LayoutParams par2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            par2.weight = 3;
            par2.leftMargin = 10;
            holder.mFinishBT.setLayoutParams(par2);
        } else if (cases.getType().equalsIgnoreCase("CA_RE_SITVIS")) {
            holder.mCaseImage.setBackgroundResource(R.mipmap.site_visit);
            holder.mCaseStatusText.setText("SITE VISIT");
            holder.mCaseStatusText.setTextColor(mContext.getResources().getColor(R.color.site_visited));
            holder.mSendETA.setVisibility(View.GONE);
            LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            par.weight = 3;
            holder.mStartBT.setLayoutParams(par);
            LinearLayout.LayoutParams par2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            par2.weight = 3;
            par2.leftMargin = 10;
            holder.mFinishBT.setLayoutParams(par2);
        } else if (cases.getType().equalsIgnoreCase("CA_RE_SLIFAL")) {
            holder.mCaseImage.setBackgroundResource(R.mipmap.slip_n_fall);
            holder.mCaseStatusText.setText("SLIP N FALL");
            holder.mCaseStatusText.setTextColor(mContext.getResources().getColor(R.color.slip));
            holder.mSendETA.setVisibility(View.GONE);
            LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            par.weight = 3;
            holder.mStartBT.setLayoutParams(par);
            LinearLayout.LayoutParams par2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            par2.weight = 3;
            par2.leftMargin = 10;
            holder.mFinishBT.setLayoutParams(par2);
        } else {
            // The fallback for any type code not matched above, including an empty one. The header
            // shows the service request icon and label with the same two-button layout.
            holder.mCaseImage.setBackgroundResource(R.mipmap.service_request);
            holder.mCaseStatusText.setText("SERVICE REQUEST");
            holder.mSendETA.setVisibility(View.GONE);
            LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            par.weight = 3;
            holder.mStartBT.setLayoutParams(par);
            LinearLayout.LayoutParams par2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            par2.weight = 3;
            par2.leftMargin = 10;
            holder.mFinishBT.setLayoutParams(par2);
            holder.mCaseStatusText.setTextColor(mContext.getResources().getColor(R.color.service_request));
        }
    }

    /**
     * Implemented by the screen that owns this adapter. It is called for Start, Finish and Send
     * ETA taps with the tapped View and the header's layout position.
     */
    public interface ItemClickListener {
        public void onClickItem(View v, int pos);
    }
}
